// Stand-in for the Factions plugin's board: which faction claimed which chunk; the rest is Wilderness.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import com.massivecraft.mcore.ps.PS;

public class BoardColls {
	static final BoardColls board = new BoardColls();
	static final Faction wilderness = new Faction("Wilderness");
	final Map<PS, Faction> claims = new HashMap<>();

	public static BoardColls get() {
		return board;
	}

	public Faction getFactionAt(PS chunk) {
		return claims.getOrDefault(chunk, wilderness);
	}

	public void claim(PS chunk, Faction faction) {
		claims.put(chunk, faction);
	}
}
