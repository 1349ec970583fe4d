/*
 * Handles the rtp command. It picks a channel from the first argument or the configured default,
 * then checks in turn that the channel exists, that the sender holds its permission, that enough
 * players are online for NEER, and that the player can pay the food cost. Each failed check sends
 * a configured message and stops. A passing request schedules a task that asks RandomTeleport for
 * a spot, teleports the player one block above it, plays the channel's effects and sends chat and
 * title messages with the coordinates. All settings are read live from ConfigManager's shared
 * configuration.
 */
package ru.evvinia.rtp.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import ru.evvinia.rtp.FrameRTP;
import ru.evvinia.rtp.managers.ConfigManager;
import ru.evvinia.rtp.utils.RandomTeleport;
import ru.evvinia.rtp.utils.Type;

public class RTPCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String channel;
        // With no argument the configured default is used, falling back to LOW. Both paths
        // upper-case the name, so "low" and "Low" both match the key LOW.
        if (args.length == 0)
            channel = ConfigManager.getConfiguration().getString("SETTINGS.GLOBAL.DEFAULT-CHANNEL", "LOW").toUpperCase();
        else
            channel = args[0].toUpperCase();

        // Only the direct keys under SETTINGS.CHANNELS count as channels, matched exactly against
        // the upper-cased name.
        if (!ConfigManager.getConfiguration().getConfigurationSection("SETTINGS.CHANNELS").getKeys(false).contains(channel)) {
            sender.sendMessage(c(ConfigManager.getConfiguration().getString("MESSAGES.CHANNEL-NOT-FOUND")));
            return true;
        }

        // The permission node comes from PERMS.OBJECT and is checked only when PERMS.ENABLE is
        // true.
        if (ConfigManager.getConfiguration().getBoolean("SETTINGS.CHANNELS." + channel +".PERMS.ENABLE")) {
            if (!sender.hasPermission(ConfigManager.getConfiguration().getString("SETTINGS.CHANNELS." + channel + ".PERMS.OBJECT"))) {
                sender.sendMessage(c(ConfigManager.getConfiguration().getString("MESSAGES.NO-PERMS")));
                return true;
            }
        }

        // TYPE must spell a Type constant exactly, because Type.valueOf is case-sensitive and
        // throws IllegalArgumentException for any other name.
        Type type = Type.valueOf(ConfigManager.getConfiguration().getString("SETTINGS.CHANNELS." + channel + ".TYPE"));
        if (type == Type.NEER) {
            // The count is server-wide, not per world. For example, with 4 players online
            // NO-PLAYERS is sent and nothing else happens.
            if (Bukkit.getOnlinePlayers().size() < 5) {
                sender.sendMessage(c(ConfigManager.getConfiguration().getString("MESSAGES.NO-PLAYERS")));
                return true;
            }
        }

        // Food is checked and deducted at this point, before the scheduled location search runs.
        if (ConfigManager.getConfiguration().getBoolean("SETTINGS.CHANNELS." + channel +".FOOD.ENABLE")) {
            if (!food((Player) sender, ConfigManager.getConfiguration().getInt("SETTINGS.CHANNELS." + channel + ".FOOD.AMOUNT"))) {
                sender.sendMessage(c(ConfigManager.getConfiguration().getString("MESSAGES.FOOD")));
                return true;
            }
        }

        // Location search reads blocks, so it runs on the main thread; a null result teleports
        // nobody.
        Bukkit.getScheduler().runTask(FrameRTP.getPlugin(FrameRTP.class), ()->{
            // A new RandomTeleport is made for each request, so coordinates and the attempt count
            // are never shared between requests.
            RandomTeleport rtp = new RandomTeleport((Player) sender);
            if (rtp.generateLocation(type, channel) == null)
                return;

            // The teleport and effects are queued for a later tick, so the success chat and title
            // below reach the player before the move.
            Bukkit.getScheduler().runTask(FrameRTP.getPlugin(FrameRTP.class), () ->{
                ((Player) sender).teleport(rtp.getLocation().clone().add(0,1,0));
                playEffects((Player) sender, channel);
            });

            // $x, $y and $z are replaced with the coordinates cut to whole numbers. These are the
            // found spot, not the target one block higher.
            sender.sendMessage(c(ConfigManager.getConfiguration().getString("MESSAGES.SUCCESS").replace("$x", (int)rtp.getLocation().getX() + "").
                    replace("$y", (int)rtp.getLocation().getY() + "")
                    .replace("$z", (int)rtp.getLocation().getZ() + "")));
            ((Player) sender).sendTitle(c(ConfigManager.getConfiguration().getString("MESSAGES.TITLE")).replace("$x", (int)rtp.getLocation().getX() + "").replace("$y", (int)rtp.getLocation().getY() + "").replace("$z", (int)rtp.getLocation().getZ() + ""),
                    c(ConfigManager.getConfiguration().getString("MESSAGES.SUBTITLE").replace("$x", (int)rtp.getLocation().getX() + "").replace("$y", (int)rtp.getLocation().getY() + "").replace("$z", (int)rtp.getLocation().getZ() + "")));
        });
        return true;
    }

    /**
     * Deducts only when the food level is at least amount. For example, level 20 with amount 6
     * leaves 14, while level 5 with amount 6 returns false and changes nothing.
     */
    public boolean food(Player player, int amount) {
        if (player.getFoodLevel() < amount)
            return false;
        player.setFoodLevel(player.getFoodLevel() - amount);
        return true;
    }

    /**
     * Each effect entry is NAME:duration:amplifier. For example, SPEED:100:1 gives a PotionEffect
     * lasting 100 ticks with amplifier 1. Sound entries are NAME:volume:pitch. Each group runs
     * only when its own ENABLE flag is true.
     */
    public void playEffects(Player player, String channel) {
        List<String> effects = ConfigManager.getConfiguration().getStringList("SETTINGS.CHANNELS." + channel + ".EFFECTS.LIST");
        List<String> sounds = ConfigManager.getConfiguration().getStringList("SETTINGS.CHANNELS." + channel + ".EFFECTS.SOUND.LIST");

        if (ConfigManager.getConfiguration().getBoolean("SETTINGS.CHANNELS." + channel + ".EFFECTS.ENABLE")) {
            for (String effect : effects) {
                String[] d = effect.split(":");
                player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])));
            }
        }
        if (ConfigManager.getConfiguration().getBoolean("SETTINGS.CHANNELS." + channel + ".EFFECTS.SOUND.ENABLE")) {
            for (String sound : sounds) {
                String[] d = sound.split(":");
                // Numbers are volume and pitch, parsed as decimals.
                player.playSound(player.getLocation(), Sound.valueOf(d[0]), Float.parseFloat(d[1]), Float.parseFloat(d[2]));
            }
        }
    }

    /**
     * Turns &-prefixed codes into Minecraft color codes; for example, &a becomes green.
     */
    public String c(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

}
