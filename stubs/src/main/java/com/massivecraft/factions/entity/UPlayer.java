// Stand-in for the Factions plugin's UPlayer: a player's membership, in Wilderness until it joins
// a faction.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class UPlayer {
	static final Map<String, UPlayer> players = new HashMap<>();
	Faction faction = BoardColls.wilderness;

	public static UPlayer get(Player player) {
		return players.computeIfAbsent(player.getName(), name -> new UPlayer());
	}

	public String getFactionName() {
		return faction.getName();
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}
}
