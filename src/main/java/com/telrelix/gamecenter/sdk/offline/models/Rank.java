package com.telrelix.gamecenter.sdk.offline.models;

/**
 * One row of a rank list, as the game center's server sends it.
 */
public class Rank {

	private int rankNum;
	private String username;
	private int score;

	public Rank(int rankNum, String username, int score) {
		this.rankNum = rankNum;
		this.username = username;
		this.score = score;
	}

	public int getRankNum() {
		return rankNum;
	}

	public String getUsername() {
		return username;
	}

	public int getScore() {
		return score;
	}
}
