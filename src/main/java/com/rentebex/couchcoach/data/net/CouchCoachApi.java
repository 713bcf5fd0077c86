package com.rentebex.couchcoach.data.net;

import com.rentebex.couchcoach.data.model.ChatMessage;
import com.rentebex.couchcoach.data.model.ChatMessageDetails;
import com.rentebex.couchcoach.data.model.ChatMessagesRequest;
import com.rentebex.couchcoach.data.model.ChatRoom;
import com.rentebex.couchcoach.data.model.ChatsRequest;
import com.rentebex.couchcoach.data.model.AccessTokenResponse;
import com.rentebex.couchcoach.data.model.BadgeCounts;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.data.model.EmptyResponse;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.data.model.GameMessageRequest;
import com.rentebex.couchcoach.data.model.League;
import com.rentebex.couchcoach.data.model.Notification;
import com.rentebex.couchcoach.data.model.NotificationReadResponse;
import com.rentebex.couchcoach.data.model.NotificationsRequest;
import com.rentebex.couchcoach.data.model.PasswordChangeRequest;
import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.data.model.RantListRequest;
import com.rentebex.couchcoach.data.model.RantStatusResponse;
import com.rentebex.couchcoach.data.model.RantWithResponses;
import com.rentebex.couchcoach.data.model.RegisterDeviceRequest;
import com.rentebex.couchcoach.data.model.ResetPasswordResponse;
import com.rentebex.couchcoach.data.model.ResetStatusResponse;
import com.rentebex.couchcoach.data.model.SendChatMessageRequest;
import com.rentebex.couchcoach.data.model.SocialAccount;
import com.rentebex.couchcoach.data.model.SocialLinkStatus;
import com.rentebex.couchcoach.data.model.SocialLoginRequest;
import com.rentebex.couchcoach.data.model.StatusResponse;
import com.rentebex.couchcoach.data.model.SubscriptionResponse;
import com.rentebex.couchcoach.data.model.Team;
import com.rentebex.couchcoach.data.model.UploadedFile;
import com.rentebex.couchcoach.data.model.User;
import com.rentebex.couchcoach.data.model.UserMessageRequest;
import com.rentebex.couchcoach.data.model.UserProfile;

import rx.Observable;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

/**
 * REST API of the application
 *
 */
public interface CouchCoachApi {

    /**
     * Returns user's profile
     *
     * @param authorization      a bearer token needed for authorization
     * @param requestedUserId    requested user id
     * @return a {@link Observable} that request the user's profile.
     *         The {@code User} object contains all the information that was requested
     */
    @Headers("Cache-Control: no-cache")
    @GET("/user/{userId}")
    Observable<User> getUserProfile(@Header("Authorization") String authorization, @Path("userId") String requestedUserId);

    /**
     * Returns a token that will be used by the application
     * @param email user's email
     * @param password user's password
     * @return a {@link Observable} object that holds the user's token
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/oauth/token")
    Observable<AccessTokenResponse> getToken(@Field("email") String email, @Field("password") String password);

    /**
     * Returns an array of {@link Game}
     *
     * @return a {@link Observable} object that holds the list of games
     */
    @Headers("Cache-Control: no-cache")
    @GET("/games")
    Observable<List<Game>> getAllGames();

    /**
     * Returns an array of {@link Game} marked as favorites of the current user
     * @param authorization a bearer token needed for authorization
     * @return a {@link Observable} object that holds the list of games
     */
    @Headers("Cache-Control: no-cache")
    @GET("/games/favorites")
    Observable<List<Game>> getFavoriteGames(@Header("Authorization") String authorization);

    /**
     * Returns profile of the current logged in user
     *
     * @param authorization       a bearer token needed for authorization
     * @return a {@link Observable} that retrieves the logged in user's details
     */
    @Headers("Cache-Control: no-cache")
    @GET("/user")
    Observable<Client> getClient(@Header("Authorization") String authorization);

    /**
     * Attaches a facebook account to the user
     *
     * @param authorization a bearer token needed for authorization
     * @param accountRequest the {@link SocialAccount} that will be attached to the user
     * @return a {@link Observable} object that holds the new status of the user
     */
    @Headers("Cache-Control: no-cache")
    @POST("/social/facebook/attach")
    Observable<SocialLinkStatus> facebookAttach(@Header("Authorization") String authorization, @Body SocialAccount accountRequest);

    /**
     * Facebook sign in process. Returns a status of the user
     *
     * @param accessToken facebook access token
     * @return a {@link Observable} object that holds the current status of the user
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/social/facebook/signin")
    Observable<SocialLinkStatus> facebookSignIn(@Field("accessToken") String accessToken);

    @POST("/social/facebook/signup")
    Observable<SocialLinkStatus> facebookSignUp(@Body MultipartTypedOutput signUpModel);

    /**
     * Returns the badge counts of the current user
     *
     * @param authorization a bearer token needed for authorization
     * @return a {@link Observable} object that holds the badge counts
     */
    @Headers("Cache-Control: no-cache")
    @GET("/mixedinfo")
    Observable<BadgeCounts> getMixedInfo(@Header("Authorization") String authorization);

    /**
     * Returns a list of past/future rants
     *
     * @param authorization a bearer token needed for authorization
     * @param type type of rant to retrieve
     * @param rantRequest the rant list request
     * @return a {@link Observable} that retrieves the list of a number of past/future rants from a given rant
     */
    @Headers("Cache-Control: no-cache")
    @POST("/rant/{type}")
    Observable<List<Rant>> getNextOrPreviousRants
    (@Header("Authorization") String authorization, @Path("type") String type, @Body RantListRequest rantRequest);

    /**
     * Returns a list of past/future chats
     *
     * @param authorization a bearer token needed for authorization
     * @param type type of chat to retrieve
     * @param chatsRequest the chat list request
     * @return a {@link Observable} that retrieves the list of a number of past/future chats from a given chat
     */
    @Headers("Cache-Control: no-cache")
    @POST("/chat/{type}")
    Observable<List<ChatMessage>> getNextOrPreviousChats
    (@Header("Authorization") String authorization, @Path("type") String type, @Body ChatsRequest chatsRequest);

    /**
     * Returns a list of past/future chat messages
     *
     * @param authorization a bearer token needed for authorization
     * @param type type of chat message to retrieve
     * @param messageRequest the chat message list request
     * @return a {@link Observable} that retrieves the list of a number of past/future chat messages from a given chat message
     */
    @Headers("Cache-Control: no-cache")
    @POST("/chat/messages/{type}")
    Observable<List<ChatMessageDetails>> getNextOrPreviousChatMessages
    (@Header("Authorization") String authorization, @Path("type") String type, @Body ChatMessagesRequest messageRequest);

    /**
     * Returns a list of past/future user's notifications
     *
     * @param authorization a bearer token needed for authorization
     * @param type type of notification to retrieve
     * @param notificationsRequest the {@link Notification} list request
     * @return a {@link Observable} that retrieves the list of the notifications
     */
    @Headers("Cache-Control: no-cache")
    @POST("/notifications/{type}")
    Observable<List<Notification>> getNextOrPreviousNotifications
            (@Header("Authorization") String authorization, @Path("type") String type, @Body NotificationsRequest notificationsRequest);

    /**
     * Returns an array of {@link League} that contain teams
     *
     * @return a {@link Observable} object that holds the array of available leagues
     */
    @Headers("Cache-Control: no-cache")
    @GET("/teams/leagues")
    Observable<List<League>> getTeamsLeagues();

    /**
     * Returns an array of {@link Team} inside a league
     *
     * @param leagueName the name of the {@link League}
     * @return a {@link Observable} object that holds the array of available teams inside the league
     */
    @Headers("Cache-Control: max-age=640000")
    @GET("/teams/{leagueName}")
    Observable<List<Team>> getTeams(@Path("leagueName") String leagueName);

    /**
     * Returns app settings
     *
     * @param authorization a bearer token needed for authorization
     * @param body the request body
     * @return a {@link Observable} object that holds the app settings
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/settings")
    Observable<UserProfile> getSettings(@Header("Authorization") String authorization, @Body String body);

    /**
     * Subscribes a device to push notifications
     *
     * @param authorization a bearer token needed for authorization
     * @param registerDeviceRequest a model with the properties needed to activate an user's device
     * @return a {@link Observable} object that holds the subscription result
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/notification/subscribe")
    Observable<SubscriptionResponse> subscribeNotification(@Header("Authorization") String authorization, @Body RegisterDeviceRequest registerDeviceRequest);

    /**
     * Marks a {@link Team} as favorite
     *
     * @param authorization a bearer token needed for authorization
     * @param teamId the {@link Team} id
     * @return a {@link Observable} object that holds the result of the operation
     */
    @Headers("Cache-Control: no-cache")
    @GET("/teams/{teamId}/favorite")
    Observable<Object> markFavorite(@Header("Authorization") String authorization, @Path("teamId") String teamId);

    /**
     * Marks a popup as seen
     *
     * @param authorization a bearer token needed for authorization
     * @param page {@link PopupPageEnum}
     */
    @Headers("Cache-Control: no-cache")
    @POST("/popup/seen")
    Observable<?> popupSeen(@Header("Authorization") String authorization, @Body String page);

    /**
     * Attaches a twitter account to the user
     *
     * @param authorization a bearer token needed for authorization
     * @param accountRequest the {@link SocialLoginRequest} that will be attached to the user
     * @return a {@link Observable} object that holds the new status of the user
     */
    @Headers("Cache-Control: no-cache")
    @POST("/social/twitter/attach")
    Observable<SocialLinkStatus> twitterAttach(@Header("Authorization") String authorization, @Body SocialLoginRequest accountRequest);

    /**
     * Twitter sign in process. Returns a status of the user
     *
     * @param accessToken twitter access token
     * @param accessTokenSecret twitter access token secret
     * @return a {@link Observable} object that holds the current status of the user
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/social/twitter/signin")
    Observable<SocialLinkStatus> twitterSignIn(@Field("accessToken") String accessToken, @Field("accessTokenSecret") String accessTokenSecret);

    @POST("/social/twitter/signup")
    Observable<SocialLinkStatus> twitterSignUp(@Body MultipartTypedOutput signUpModel);

    /**
     * Returns the response status of a rant.
     *
     * @param authorization a bearer token needed for authorization
     * @param rantId requested rant id
     * @return a {@link Observable} object that holds the status of the rant
     */
    @Headers("Cache-Control: no-cache")
    @GET("/rant/{rantId}/status")
    Observable<RantStatusResponse> getRantRespondStatus(@Header("Authorization") String authorization, @Path("rantId") String rantId);

    /**
     * Checks in the current user.
     *
     * @param authorization a bearer token needed for authorization
     * @param requestParams the request body
     * @return a {@link Observable} object that holds the result of the operation
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/checkin")
    Observable<Object> userCheckIn(@Header("Authorization") String authorization, @Body String requestParams);

    /**
     * Get rant responds
     * @param authorization  a bearer token needed for authorization
     * @param rantId requested rant id
     * @return a {@link Observable} object that holds the rant with its responses
     */
    @Headers("Cache-Control: no-cache")
    @GET("/rant/{rantId}")
    Observable<RantWithResponses> getRantResponds(@Header("Authorization") String authorization, @Path("rantId") String rantId);

    /**
     * Make rant respond favorite
     * @param authorization a bearer token needed for authorization
     * @param rantId subject rant id
     * @param rantResponseId subject rant response id
     * @return a {@link Observable} of {@link RantWithResponses} object that holds updated info about rant
     */
    @Headers("Cache-Control: no-cache")
    @POST("/rant/{rantId}/response/{responseId}/favorite")
    Observable<RantWithResponses> makeRespondFavorite(@Header("Authorization") String authorization,
                                                 @Path("rantId") String rantId,
                                                 @Path("responseId") String rantResponseId,
                                                 @Body String requestParams);

    /**
     * Add new rant respond
     * @param authorization a bearer token needed for authorization
     * @param rantId subject rant id
     * @param addRespondRequest {@link UserMessageRequest} object to be sent as body json
     * @return a {@link Observable} of {@link RantWithResponses} object that holds updated info about rant
     */
    @Headers("Cache-Control: no-cache")
    @POST("/rant/{rantId}/response/add")
    Observable<RantWithResponses> addRantRespond(@Header("Authorization") String authorization,
                                            @Path("rantId") String rantId,
                                            @Body UserMessageRequest addRespondRequest);

    /**
     * Add new rant
     * @param authorization a bearer token needed for authorization
     * @param gameMessageRequest {@link GameMessageRequest} object to be sent as body json
     * @return a {@link Observable} object that holds the result of the operation
     */
    @Headers("Cache-Control: no-cache")
    @POST("/rant/add")
    Observable<EmptyResponse> addRant(@Header("Authorization") String authorization,
                                 @Body GameMessageRequest gameMessageRequest);

    /**
     * Mark notification as read
     * @param authorization a bearer token needed for authorization
     * @param notificationId requested notification id
     * @return a {@link Observable} of {@link NotificationReadResponse} object that holds updated info about notification
     */
    @Headers("Cache-Control: no-cache")
    @POST("/notifications/{notificationId}/mark/read")
    Observable<NotificationReadResponse> makeNotificationRead(@Header("Authorization") String authorization,
                                             @Path("notificationId") String notificationId,
                                             @Body String requestParams);

    /**
     * Validate user info by parameters
     * @param validationOnly flag to identify is this request only for validation
     * @param username entered username
     * @param email entered by user email
     * @param password entered by user password
     * @return a {@link Observable} object that holds an object indication if the data is valid
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/user/signUp")
    Observable<StatusResponse> registrationOrValidation(@Query("validateOnly") boolean validationOnly,
                                                 @Field("username") String username,
                                                 @Field("email") String email,
                                                 @Field("password") String password);

    /**
     * Reset password
     * @param email user email to reset password
     * @return a {@link Observable} object that holds the reset status
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/user/reset/password")
    Observable<ResetPasswordResponse> resetPassword(@Field("email") String email);

    /**
     * Reset password
     * @param verificationToken the verification token
     * @param password user new password
     * @return a {@link Observable} object that holds the reset status
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/user/reset/password/{verificationToken}")
    Observable<ResetPasswordResponse> resetPassword(@Path("verificationToken") String verificationToken, @Field("password") String password);

    /**
     * Reset Email
     * @param authorization a bearer token needed for authorization
     * @param resetData the reset request
     * @return a {@link Observable} object that holds a reset status
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/reset/email")
    Observable<ResetStatusResponse> resetSettingsEmail(@Header("Authorization") String authorization, @Body PasswordChangeRequest resetData);

    /**
     * Reset Password
     * @param authorization a bearer token needed for authorization
     * @param resetData the reset request
     * @return a {@link Observable} object that holds a reset status
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/settings/reset/password")
    Observable<ResetStatusResponse> resetSettingsPassword(@Header("Authorization") String authorization, @Body PasswordChangeRequest resetData);

    /**
     * Sends a chat message
     *
     * @param authorization a bearer token needed for authorization
     * @param addChatRequest a request model for the chat message
     * @return a {@link Observable} object that holds the sent message
     */
    @Headers("Cache-Control: no-cache")
    @POST("/chat/message/add")
    Observable<ChatMessageDetails> sendChatMessage(@Header("Authorization") String authorization, @Body SendChatMessageRequest addChatRequest);

    /**
     * Create a {@link ChatRoom} related to a favorite response
     *
     * @param authorization a bearer token needed for authorization
     * @param favoriteResponseId the id of the favorite response
     * @return a {@link Observable} object that holds the new {@link ChatRoom}
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("/chat/add")
    Observable<ChatRoom> addChat(@Header("Authorization") String authorization, @Field("favoriteResponseId") String favoriteResponseId);

    /**
     * Delete a {@link ChatRoom}
     *
     * @param authorization a bearer token needed for authorization
     * @param chatId the id of the {@link ChatRoom}
     * @return a {@link Observable} object that holds the result of the operation
     */
    @Headers("Cache-Control: no-cache")
    @POST("/chat/{chatId}/delete")
    Observable<Object> deleteChat(@Header("Authorization") String authorization, @Path("chatId") String chatId, @Body String requestParams);

    /**
     * Uploads an avatar image to the server
     *
     * @param authorization a bearer token needed for authorization
     * @param avatarFile the {@link TypedFile} of the file
     * @return a {@link Observable} object that holds the uploaded file info
     */
    @Headers({"Content-Type: application/octet-stream", "Cache-Control: no-cache"})
    @POST("/user/picture/upload")
    Observable<UploadedFile> uploadAvatar(@Header("Authorization") String authorization, @Body TypedFile avatarFile);

    /**
     * Deletes an avatar from the server
     *
     * @param authorization a bearer token needed for authorization
     * @param requestParams the request body
     * @return a {@link Observable} object that holds the result of the operation
     */
    @Headers("Cache-Control: no-cache")
    @POST("/user/picture/remove")
    Observable<Object> removeAvatar(@Header("Authorization") String authorization, @Body String requestParams);
}
