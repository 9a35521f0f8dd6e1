/*
 * Bukkit plugin that lets a player point their compass at another online player through the
 * navigate command. On enable it registers a compass listener, loads three boolean settings from
 * the plugin configuration and installs an anonymous executor for the command. The executor
 * combines those settings with two in-memory player sets: one for players who switched navigation
 * mode on, one for players who hid themselves from lookups. The sets are reached through
 * hasCompassNav, toggleCompassState and isPlayerHidden.
 */
package me.Prinetro.LPMCNavigator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LPMCNavigator extends JavaPlugin {


	    public static LPMCNavigator plugin;
	    public static final Logger logger = Logger.getLogger("Minecraft");
	    private PlayerCompassListener playercompasslistener = new PlayerCompassListener(this);
	/**
	 * Players with compass navigation mode on; being a HashSet, switching on twice keeps a single
	 * entry.
	 */
	private Set<Player> navigatorList = new HashSet< Player >();
    /**
     * Players who asked not to be located; like navigatorList it lives only in this plugin
     * instance's memory.
     */
    private Set<Player> offTheRadarList = new HashSet< Player >();

	   
	    public Configuration config;
	    /**
	     * Boxed flags filled by readConfig, so they stay null until onEnable has read the
	     * configuration.
	     */
	    public Boolean locatePlayers;
	    public Boolean compassInHand;
	    public Boolean playerHide;
	    

	    @Override
	    public void onDisable() {
	        PluginDescriptionFile pdfFile = this.getDescription();
	        logger.log(Level.INFO, "{0} V.{1} by {2} is disabled", 
	    			   new Object[]{pdfFile.getName(), pdfFile.getVersion(), pdfFile.getAuthors()});
	    }

	    @Override
	    public void onEnable() {
	        PluginManager pm = getServer().getPluginManager();
	        pm.registerEvents(playercompasslistener, this);
	        PluginDescriptionFile pdfFile = this.getDescription();
	        logger.log(Level.INFO, "{0} V{1} by {2} is enabled", 
	        			new Object[]{pdfFile.getName(), pdfFile.getVersion(), pdfFile.getAuthors()});
	        
	        
	    // Settings are read before the command executor is installed below, so the Boolean flags
	    // are set before any command can unbox them.
	    readConfig();
	    // Writes the loaded configuration back to the plugin's config file.
	    this.saveConfig();	        
	    


	    getCommand("navigate").setExecutor(new CommandExecutor() {
	    @Override
	    public boolean onCommand(CommandSender sender, Command command, String label, String[] split) {
	        Player player = null;
	
	    if(sender instanceof Player) {
		    player = (Player) sender;
		    // Captured up front because the player lookup needs it when compassInHand is true.
		    ItemStack heldItem = player.getItemInHand();
		    // True when any inventory stack has item id 345, the same id the held-item check uses;
		    // only consulted when compassInHand is false.
		    Boolean compassInventoryItem = player.getInventory().contains(345);
	    
	        if(split.length == 0) {
	           //nav help!
	        	player.sendMessage(ChatColor.BLUE + "For" + ChatColor.GREEN + " LPMCNavigator"
	        			+ ChatColor.BLUE + " help, please type " + ChatColor.GREEN + "/navigator help! "
	        			+ ChatColor.BLUE + "You may also use any of the 'navigator' command aliases.");
	           return true;
	        }
	        
	        
	        // Each single-word option is tested on its own; an unrecognised word, or reload from a
	        // non-operator, matches none and the command still returns true with no message.
	        if(split.length == 1) {
	            if(split[0].equalsIgnoreCase("power") || split[0].equalsIgnoreCase("toggle")) {
	                // Flips the current state: a player already in navigatorList is removed and
	                // told it is disabled, any other player is added.
	                toggleCompassState(player, !hasCompassNav(player));
	                }
	            if(split[0].equalsIgnoreCase("help")) {
	               	sender.sendMessage(new String[] {
	               			ChatColor.BLUE + "LPMCNavigator: /navigator " + ChatColor.GREEN + "power, toggle, hide, unhide, player NAME, p NAME",
	               			ChatColor.BLUE + "Operators: /navigator " + ChatColor.GREEN + "reload"});
	                }
	            if(split[0].equalsIgnoreCase("reload") && sender.isOp()) {
	                // reloadConfig rereads the file from disk, then readConfig copies the new
	                // values into the three flags.
	                reloadConfig();
	                readConfig();
	    			sender.sendMessage(ChatColor.BLUE + "LPMCNavigator configuration file" +
	                    ChatColor.GREEN + " reloaded" + ChatColor.BLUE + ".");
	            }
	               if(split[0].equalsIgnoreCase("hide")) {
	                       // With hiding switched off in the configuration the request only
	                       // produces a message and offTheRadarList is left unchanged; unhide
	                       // below follows the same rule.
	                       if(playerHide) {
	                           if(isPlayerHidden(player)) {
	                               player.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "already hidden!");
	                               return true;
	                           } else {
	                               offTheRadarList.add(player);   
	                               player.sendMessage(ChatColor.BLUE + "You are" + ChatColor.GREEN + " now hidden!");
	                               return true;
	                           }
	                       } else {
	                    	   player.sendMessage(ChatColor.BLUE + "This feature is" + ChatColor.RED + " disabled" + 
	                                           ChatColor.BLUE + " on this server.");
	                       }
	                   }
	               if(split[0].equalsIgnoreCase("unhide")) {
	                   if(playerHide) {
	                       if(!isPlayerHidden(player)) {
	                    	   player.sendMessage(ChatColor.BLUE + "You are " + ChatColor.RED + "already visible!");
	                    	   return true;
	                       } else {
	                            offTheRadarList.remove(player);
	                            player.sendMessage(ChatColor.BLUE + "You are" + ChatColor.GREEN + " now visible!");
	                            return true;
	                       }
	                   } else {
	                	   player.sendMessage(ChatColor.BLUE + "This feature is" + ChatColor.RED + " disabled" + 
	                    		   ChatColor.BLUE + " on this server.");
	                   }
	               }
	          }
	          
	        
	        // For two arguments starting with player or p, for example /navigate p ste, the name
	        // is matched against online players and the first match becomes the target.
	        if(split.length == 2 && (split[0].equalsIgnoreCase("player") || split[0].equalsIgnoreCase("p") )){
	            String otherPlayerName = split[1];
	            // no match leaves matchedPlayer null so the "no one online" messages are reached
	               List<Player> matches = Bukkit.getServer().matchPlayer(otherPlayerName);
	               Player matchedPlayer = matches.isEmpty() ? null : matches.get(0);
	                   Location matchedLocation = matchedPlayer != null ? matchedPlayer.getLocation() : null;
	                   
	                   //if compass has to be in hand
	                   if(compassInHand) {
	                	   //if its not comp
	                	   if(heldItem.getTypeId() != 345) {
	                		   sender.sendMessage(ChatColor.RED + "You need to be " + ChatColor.GREEN + "holding" +
	                                              ChatColor.RED + " your compass to use it to navigate!");
	                		   return true;
	                	   }
	                
	               
	                   // Reached only when the held item is id 345. Hidden status is tested before
	                   // null, which works because isPlayerHidden(null) on the HashSet is false,
	                   // so an unknown name reaches the no-player message. When locatePlayers is
	                   // false no target is set and no message is sent.
	                   if(locatePlayers) {
	                       if(!isPlayerHidden(matchedPlayer)) {
	                           if(matchedPlayer != null) {
	                        	   // After this success message control falls past the
	                        	   // !compassInHand block to the final return true.
	                        	   player.setCompassTarget(matchedLocation);
	                               sender.sendMessage(ChatColor.BLUE + "Your compass has been set to "
	                                                  + ChatColor.GREEN + matchedPlayer.getDisplayName() +
	                                                  ChatColor.GREEN + "'s" + ChatColor.BLUE + " current location"); 
	                               } else {
	                                    sender.sendMessage(ChatColor.RED + "No current online players"
	                                                        + " with that name to navigate to.");
	                                    return true;
	                               }
	                        } else {
	                             sender.sendMessage(ChatColor.RED + "That player's location is hidden!");
	                             return true;
	                        }
	                    }       
	          }
	               
	          // Path for servers that only require the item somewhere in the inventory; it mirrors
	          // the block above but checks the inventory first and hidden status before null.
	          if(!compassInHand) {
	        	  if(!compassInventoryItem) {
	        		  sender.sendMessage(ChatColor.RED + "You have no compass in your inventory to navigate with!");
	        		  return true;
	        	  }
	        	  if(locatePlayers) {
	        		  if(isPlayerHidden(matchedPlayer)) {
	        			  sender.sendMessage(ChatColor.RED + "That player's location is hidden!");
	        			  return true;
	        		  }
	        		  if(matchedPlayer != null) {
	               	   	   player.setCompassTarget(matchedLocation);
	                       sender.sendMessage(ChatColor.BLUE + "Your compass has been set to "
	                                              + ChatColor.GREEN + matchedPlayer.getDisplayName() +
	                                              ChatColor.GREEN + "'s" + ChatColor.BLUE + " current location");
	        		  
	        			} else {
	        				sender.sendMessage(ChatColor.RED + "There is no-one online with that name."); }  
	        				// This return sits outside the else, so both the found and not-found
	        				// outcomes end here.
	        				return true;
	                   		}     	 
	        		  } 
	               
	          }
	        
	          return true;
	        
	     } else { //if command called from a non-player...
	         sender.sendMessage("Command Can Only Be Used By A Player.");
	         // Returning false makes Bukkit send the command's usage text to the non-player sender
	         // as well.
	         return false; }
	        
	    	}
	    });
	    }
	    // Read at enable and at each reload; each flag defaults to true when its key is absent.
	    private void readConfig() {
	    config = this.getConfig(); // will load the configuration
	    locatePlayers = this.config.getBoolean("Locate Players", true);
	    compassInHand = this.config.getBoolean("Compass in hand for commands", true);
	    playerHide = this.config.getBoolean("Can players make themselves un-locatable?", true);
	    }

	    	public boolean hasCompassNav(Player player) {
	    		return navigatorList.contains(player);
	    	    }
	    	
	    	/**
	    	 * The enabled argument decides the outcome, not current membership, so passing true
	    	 * for a player already in the set only resends the enabled message.
	    	 */
	    	public void toggleCompassState(Player player, boolean enabled) {
	    		if(enabled) {
	    			navigatorList.add(player);
	    			player.sendMessage(ChatColor.BLUE + "Compass navigation mode" + ChatColor.GREEN + 
	    					" enabled" + ChatColor.BLUE + ".");
	    		} else { 
	    			navigatorList.remove(player);
	    			player.sendMessage(ChatColor.BLUE + "Compass navigation mode" + ChatColor.RED
	    					+ " disabled" + ChatColor.BLUE + ".");
	   
	  	        }
	    	    }
	    	    	
	    /**
	     * Also called with a null player from the lookup code, where it returns false and lets the
	     * null check report the missing name.
	     */
	    public boolean isPlayerHidden(Player player) {
	    	return offTheRadarList.contains(player);
	    }

	}
