// Stand-in for Bukkit's ItemStack: an amount of one material, and the wear of a tool; equal
// stacks share all three.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack {
	Material type;
	final int amount;
	short durability;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(int id) {
		this(id, 1);
	}

	public ItemStack(int id, int amount) {
		this(Material.getMaterial(id), amount);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public boolean equals(Object other) {
		return other instanceof ItemStack stack && stack.type == type && stack.amount == amount && stack.durability == durability;
	}

	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}
}
