// Stand-in for Bukkit's Block: the block at one position of a world, equal to any other there.
package org.bukkit.block;

import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	final World world;
	final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.types.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	/**
	 * Only stores the type, where Bukkit's setType also applies block physics.
	 */
	public void setType(Material type) {
		world.types.put(List.of(x, y, z), type);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean equals(Object other) {
		return other instanceof Block block && block.world == world && block.x == x && block.y == y && block.z == z;
	}

	public int hashCode() {
		return Objects.hash(x, y, z);
	}
}
