/*
 * Keeps a game filter and a list of rants, fetches newer or older rants around the list's edges,
 * posts new rants, inflates the list's header and footer and polls for newer rants every three
 * seconds. Every list request carries the filter game's id, so setFilter must run before loadNext,
 * loadPrevious or refresh; otherwise getFilter().getId() throws NullPointerException. Paging uses
 * the first or last rant's created date plus the ids sharing it, with callback ids 30000 and
 * 30001. Nothing here writes results into the list; it changes only through setRants.
 */
package com.rentebex.couchcoach.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.model.EmptyResponse;
import com.rentebex.couchcoach.data.model.Game;
import com.rentebex.couchcoach.data.model.GameMessageRequest;
import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.data.model.RantListRequest;
import com.rentebex.couchcoach.data.net.CouchCoachApi;

import java.util.ArrayList;
import java.util.List;

public class RantsPresenter extends AccountController {

    /**
     * Null until startPolling, so startTimer, cancelTimer and refresh on an empty list do nothing
     * before then.
     */
    private CountDownTimer timer;

    private CountDownTimer getTimer() {
        return timer;
    }

    private List<Rant>rants;

    public List<Rant> getRants() {
        // Null reads as empty. The fresh list returned then is not stored, so adding to it is
        // lost.
        return rants == null? new ArrayList<>() : rants;
    }

    public void setRants(List<Rant> rants) {
        this.rants = rants;
    }

    /**
     * Game whose id scopes every rant request; it must be set before paging or refresh.
     */
    private Game filter;

    public Game getFilter() {
        return filter;
    }

    public void setFilter(Game filter) {
        this.filter = filter;
    }

    RantsPresenter(CouchCoachApi api) {
        super(api);
    }

    /**
     * type is "next" or "previous" here. RantListMapFunc passes the list through unchanged.
     */
    private void loadRants(String type, RantListRequest body, int callbackId){

        rx.Observable<List<Rant>>request = getApi()
                .getNextOrPreviousRants(getAccessToken(), type, body);
        execute(request.flatMap(RantListMapFunc.getInstance()), callbackId);
    }

    public void addRant(GameMessageRequest body, int callbackId){

        rx.Observable<EmptyResponse> request = getApi().addRant(getAccessToken(), body);
        execute(request.flatMap(RantMapFunc.getInstance()), callbackId);
    }

    @SuppressLint("InflateParams")
    public View createHeaderView() {

        // getActivity comes from the parent class. A null root with attachToRoot false returns the
        // bare inflated view, which is what triggers the suppressed InflateParams lint.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.rant_listview_header, null, false);
    }

    @SuppressLint("InflateParams")
    public View createFooterView(){

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.rant_listview_footer, null, false);
    }

    public void loadNext(){

        RantListRequest request = new RantListRequest();
        // Scoped to the filter game even when the list is empty; then no date or ids are added.
        request.withGameId(getFilter().getId());
        if (!getRants().isEmpty()){
            Rant rant = getRants().get(0);
            long date = rant.getCreated();
            List<String>rantIds = new ArrayList<>();
            rantIds.add(rant.getId());

            // ids of the leading rants that share the newest date
            for (int i = 1; i < getRants().size(); i++) {

                // E.g. created values [70, 70, 65] collect the first two ids; the loop stops at
                // the first different value.
                if (date==getRants().get(i).getCreated()){
                    rantIds.add(getRants().get(i).getId());
                }else break;
            }
            request.withDate(date).withRantIds(rantIds);
        }
        loadRants("next", request, 30000);
    }

    public void loadPrevious(){

        if (!getRants().isEmpty()) {

            // Stops polling while older rants load; nothing in this method restarts it.
            cancelTimer();
            Rant rant = getRants().get(getRants().size() - 1);
            long date = rant.getCreated();
            List<String> rantIds = new ArrayList<>();
            rantIds.add(rant.getId());
            // ids of the trailing rants that share the oldest date
            for (int i = getRants().size() - 2; i >= 0; i--) {

                // E.g. created values [90, 40, 40] collect the last two ids, walking backwards
                // until a value differs.
                if (date == getRants().get(i).getCreated()) {
                    rantIds.add(getRants().get(i).getId());
                } else break;
            }
            loadRants("previous", new RantListRequest().withGameId(getFilter().getId()).withDate(date).withRantIds(rantIds), 30001);
        }
    }

    public void refresh(){

        // An empty list sends no request and only restarts the poll timer, which does nothing if
        // polling never started.
        if (getRants().isEmpty()){

            startTimer();
        }else {
            RantListRequest request = new RantListRequest();
            request.withGameId(getFilter().getId());
            // Asks for as many rants as the list now holds, e.g. 25 shown gives count 25, with no
            // date or ids.
            request.withCount(getRants().size());

            loadRants("next", request, 30003);
        }
    }

    public void startTimer(){

        if (getTimer()!=null){

            getTimer().start();
        }
    }

    public void cancelTimer(){

        if (getTimer()!=null){

            getTimer().cancel();
        }
    }

    public void startPolling(){

        // Repeat calls do nothing once the timer exists.
        if (timer==null){
            // Total and interval are both 3000 ms, so onFinish fires three seconds after each
            // start.
            timer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {

                    loadNext();
                    // Restarts the same timer, so polling repeats every three seconds until
                    // cancelTimer.
                    startTimer();
                }
            };
            startTimer();
        }
    }
}
