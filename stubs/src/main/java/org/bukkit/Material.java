// Stand-in for Bukkit's Material: the block and item types the parts use, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), BEDROCK(7), IRON_PICKAXE(257), DIAMOND_PICKAXE(278);

	final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
