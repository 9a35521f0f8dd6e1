// Stand-in for the Bukkit API: a player in the world; prints where their compass points.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final World world;
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	public Location compassTarget;

	public Player(String name, World world, Location location) {
		super(name, false);
		this.world = world;
		this.location = location;
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Returns the same object on every call, unlike Bukkit, which hands out a fresh copy each
	 * time.
	 */
	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.hand;
	}

	public void setCompassTarget(Location target) {
		compassTarget = target;
		System.out.println("[" + name + "] compass points at " + target);
	}
}
