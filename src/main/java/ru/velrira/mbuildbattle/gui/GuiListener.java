/*
 * Turns hotbar control items into actions and sends clicks inside custom windows to their
 * handlers. Control items are recognised by isSimilar against freshly built copies, so a match
 * depends on material, data and display name. Any inventory click that touches a control item is
 * cancelled, so those items cannot be moved. Right-clicking a block also enforces the player's
 * plot bounds before the toolbox may handle the click.
 */
package ru.velrira.mbuildbattle.gui;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import ru.velrira.mbuildbattle.core.GamePlayer;
import ru.velrira.mbuildbattle.core.Plot;
import ru.velrira.mbuildbattle.gui.toolbox.ToolBox;
import ru.velrira.mbuildbattle.gui.toolbox.ToolBoxType;

public class GuiListener implements Listener {
    
    /**
     * Checks the item against each control item in turn and runs the first match. It returns
     * whether the item was a control item.
     */
    private static boolean openWindow(Player pl, ItemStack is) {
    	if (is.isSimilar(Gui.leaveFromServer())) {
            pl.kickPlayer("");
    		return true;
    	}
    	if (is.isSimilar(Teleporter.item())) {
            Teleporter.open(pl);
    		return true;
    	}
    	
    	if (is.isSimilar(ToolBox.item())) {
            ToolBox.open(pl, ToolBoxType.MAIN);
    		return true;
    	}
    	
    	for (VoteChooser.VoteType type : VoteChooser.VoteType.values()) {
	    	if (is.isSimilar(VoteChooser.item(type))) {
	            VoteChooser.click(pl, type);
	    		return true;
	    	}
    	}
    	
    	
    	return false;
    	
    }
    /**
     * Runs the same tests as openWindow but performs no action, so the click handler can block
     * moves without triggering them.
     */
    private static boolean checkOpenWindow(Player pl, ItemStack is) {
    	if (is.isSimilar(Gui.leaveFromServer())) {
    		return true;
    	}
    	if (is.isSimilar(Teleporter.item())) {
    		return true;
    	}
    	
    	if (is.isSimilar(ToolBox.item())) {
    		return true;
    	}
    	
    	for (VoteChooser.VoteType type : VoteChooser.VoteType.values()) {
	    	if (is.isSimilar(VoteChooser.item(type))) {
	    		return true;
	    	}
    	}
    	
    	
    	return false;
    	
    }
    
    @EventHandler
    public void InventoryClickEvent(InventoryClickEvent event) {        
        if (event.getWhoClicked() instanceof Player) {
            Player pl = (Player)event.getWhoClicked();
            GamePlayer.getByPlayer(pl);
            
            
            // A click on the window border closes the inventory.
            if (event.getClick() == ClickType.WINDOW_BORDER_LEFT || event.getClick() == ClickType.WINDOW_BORDER_RIGHT) {
                pl.closeInventory();
                event.setCancelled(true);
            }
            else {
            	// For number-key hotbar actions, the item that moves is the one in the hotbar slot
            	// of the bottom inventory, not the clicked slot.
            	ItemStack cur = (event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD || event.getAction() == InventoryAction.HOTBAR_SWAP) ? 
                        event.getView().getBottomInventory().getItem(event.getHotbarButton()) :
                        		event.getCurrentItem();
                        
                        ItemStack cursor = event.getCursor();
            	
            	// Both the clicked item and the item on the cursor are checked, so a control item
            	// can be neither picked up nor placed.
            	if (cur != null) {
            		if (checkOpenWindow(pl, cur)) {
            			event.setCancelled(true);
            			return;
            		}
            	}
            	
            	if (cursor != null) {
            		if (checkOpenWindow(pl, cursor)) {
            			event.setCancelled(true);
            			return;
            		}
            	}
            	Gui g = Gui.getOpen(pl);
                if (g != null) {
                	// When the slot differs from the raw slot, the click landed in the player's
                	// own inventory and does not count as a window click. A shift-click there would
                	// move the item into the window, so it is cancelled.
                	if (event.getSlot() != event.getRawSlot()) {
                		if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) event.setCancelled(true);
                		return;
                	}
                	
                	
                	// A click in the teleporter window is always cancelled after it is handled, so
                	// the heads stay in place.
                	if (g.getType() == Gui.GuiType.SPECTATOR_TELEPORTER) {
                		Teleporter.click(pl, cur);
                        event.setCancelled(true);
                	}
                	else if (g.getType() == Gui.GuiType.PLOT_TOOLBOX) {
                		// The toolbox gets the raw slot, which indexes the top window, together
                		// with the clicked item and the cursor item.
                		ToolBox.click(pl, event.getRawSlot(), cur, cursor);
                        event.setCancelled(true);
                	}
                }
            }
            
            
        }
    }
    
    @EventHandler
    public void InventoryCloseEvent(InventoryCloseEvent event) {
    	// Assumes the inventory was closed by a player. Tracking is dropped however the window was
    	// closed.
    	Player pl = (Player)event.getPlayer();
        if (Gui.getOpen(pl) != null) {
        	Gui.close(pl);
        }
    }
    
    @EventHandler
    public void PlayerInteractEvent(PlayerInteractEvent event) {
    	Player pl = event.getPlayer();
    	ItemStack is = event.getPlayer().getItemInHand();
    	// A right click with a control item in hand opens its window, and the event is cancelled.
    	if ((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && openWindow(pl, is)) {
    		event.setCancelled(true);
    	}
    	else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
    		// b is the block next to the clicked face, which is where a placed block would go. A
    		// player with a plot cannot act outside its bounds.
    		Block b = event.getClickedBlock().getRelative(event.getBlockFace());
			Plot plot = Plot.getPlotByPlayer(event.getPlayer());
			if (plot != null && !plot.checkBounds(b.getLocation())) {
    			event.setCancelled(true);
    			return;
			}
    		
        	// The event is cancelled when the toolbox handles the held item at that location.
        	if (ToolBox.interact(event.getPlayer(), event.getPlayer().getItemInHand(), b.getLocation())) {
    			event.setCancelled(true);
        	}
    	}
    }
    
    
}
