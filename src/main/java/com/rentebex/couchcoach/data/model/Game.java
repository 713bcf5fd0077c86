/*
 * Describes a game between two teams, with start and end times, league id and name, and a status,
 * filled from JSON by Gson and read through getters. Two extra fields, noGame and
 * messageForNoGame, are the only ones with setters. They let a caller mark an instance as a
 * no-game placeholder that carries a message. equals, hashCode and toString cover all ten fields,
 * so two games that differ only in that flag or message are not equal.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.GameTypeEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Game implements Serializable
{
	@SerializedName("id")
	private String id;
	@SerializedName("firstTeam")
	private Team firstTeam;
	@SerializedName("secondTeam")
	private Team secondTeam;
	@SerializedName("startDate")
	private long startDate;
	@SerializedName("endDate")
	private long endDate;
	@SerializedName("leagueId")
	private String leagueId;
	@SerializedName("leagueName")
	private String leagueName;
	@SerializedName("gameStatus")
	private GameTypeEnum gameStatus;

	/**
	 * Has no SerializedName annotation, but Gson still maps non-transient fields, so this one and
	 * noGame are read and written under their own field names.
	 */
	private String messageForNoGame;
	/**
	 * Starts false, so a game built by Gson from JSON without a noGame key stays a regular game.
	 */
	private boolean noGame = false;

	public String getId()
	{
		return id;
	}

	public Team getFirstTeam()
	{
		return firstTeam;
	}

	public Team getSecondTeam()
	{
		return secondTeam;
	}

	public long getStartDate()
	{
		return startDate;
	}

	public String getLeagueName()
	{
		return leagueName;
	}

	public GameTypeEnum getGameStatus()
	{
		return gameStatus;
	}

	public boolean isNoGame()
	{
		return noGame;
	}

	public void setNoGame( final boolean noGame )
	{
		this.noGame = noGame;
	}

	public String getMessageForNoGame()
	{
		return messageForNoGame;
	}

	public void setMessageForNoGame( final String messageForNoGame )
	{
		this.messageForNoGame = messageForNoGame;
	}

	@Override
	public boolean equals( final Object obj )
	{
		if ( obj == null )
			return false;
		if ( obj == this )
			return true;
		// Exact class check, so a subclass instance never equals a Game; null was already turned
		// away above.
		if ( obj.getClass() != getClass() )
			return false;
		final Game rhs = ( Game ) obj;
		return new EqualsBuilder()
			.append( id, rhs.id )
			.append( firstTeam, rhs.firstTeam )
			.append( secondTeam, rhs.secondTeam )
			.append( startDate, rhs.startDate )
			.append( endDate, rhs.endDate )
			.append( leagueId, rhs.leagueId )
			.append( leagueName, rhs.leagueName )
			.append( gameStatus, rhs.gameStatus )
			.append( noGame, rhs.noGame )
			.append( messageForNoGame, rhs.messageForNoGame )
			.isEquals();
	}

	@Override
	public int hashCode()
	{
		// Uses the same ten fields as equals, which keeps equal games hashing alike.
		return new HashCodeBuilder()
			.append( id )
			.append( firstTeam )
			.append( secondTeam )
			.append( startDate )
			.append( endDate )
			.append( leagueId )
			.append( leagueName )
			.append( gameStatus )
			.append( noGame )
			.append( messageForNoGame )
			.toHashCode();
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder( this )
			.append( "id", id )
			.append( "firstTeam", firstTeam )
			.append( "secondTeam", secondTeam )
			.append( "startDate", startDate )
			.append( "endDate", endDate )
			.append( "leagueId", leagueId )
			.append( "leagueName", leagueName )
			.append( "gameTypeEnum", gameStatus )
			.append( "isNoGame", noGame )
			.append( "messageForNoGame", messageForNoGame )
			.toString();
	}
}
