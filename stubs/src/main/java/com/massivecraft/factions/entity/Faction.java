// Stand-in for the Factions plugin's Faction: a named group of players.
package com.massivecraft.factions.entity;

public class Faction {
	final String name;

	public Faction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
