// Stand-in for the Factions plugin's PS: the 16 by 16 chunk of a world that holds a location.
package com.massivecraft.mcore.ps;

import org.bukkit.Location;
import org.bukkit.World;

public record PS(World world, int chunkX, int chunkZ) {
	public static PS valueOf(Location location) {
		return new PS(location.getWorld(), (int) Math.floor(location.getX() / 16), (int) Math.floor(location.getZ() / 16));
	}
}
