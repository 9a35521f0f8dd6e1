/*
 * Aims a clicking player's compass at the closest other visible player in their world, or tells
 * them that no such player is there. The plug-in passed in supplies the per-player navigation
 * mode, the hidden check and the locatePlayers switch.
 */
package me.Prinetro.LPMCNavigator;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerCompassListener implements Listener {

	private final LPMCNavigator plugin;

	public PlayerCompassListener(LPMCNavigator plugin) {
		this.plugin = plugin;
	}

	/**
	 * In compass navigation mode, a click with the compass points it at the nearest other player
	 * in the same world who is not hidden.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Clicks without item 345 in hand, or with locating switched off, return without any
		// message.
		if(!plugin.hasCompassNav(player) || player.getItemInHand().getTypeId() != 345 || !plugin.locatePlayers) {
			return;
		}
		Location here = player.getLocation();
		Player nearest = null;
		for(Player other : player.getWorld().getPlayers()) {
			// Squared distances sort players the same way true distances do, so no square root is
			// needed.
			if(other != player && !plugin.isPlayerHidden(other) && (nearest == null
					|| here.distanceSquared(other.getLocation()) < here.distanceSquared(nearest.getLocation()))) {
				nearest = other;
			}
		}
		if(nearest == null) {
			player.sendMessage(ChatColor.RED + "No other visible players to navigate to.");
			return;
		}
		player.setCompassTarget(nearest.getLocation());
		player.sendMessage(ChatColor.BLUE + "Your compass has been set to " + ChatColor.GREEN + nearest.getDisplayName()
				+ ChatColor.GREEN + "'s" + ChatColor.BLUE + " current location");
	}
}
