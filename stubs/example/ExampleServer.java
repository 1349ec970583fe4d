// Stands in for the server: loads the plug-in, runs lines "<player> <command> [args...]".
package example;

import java.io.*;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public final class ExampleServer {

    public static void main(String[] args) throws Exception {
        World world = new World("world");
        Bukkit.addWorld(world);
        WorldGuardPlugin.inst().getRegionContainer().get(world)
                .addRegion(new ProtectedRegion("spawn", new BlockVector(-50, 0, -50), new BlockVector(50, 255, 50)));
        for (int i = 0; i < args.length; i++)
            Bukkit.getOnlinePlayers().add(new Player(args[i], new Location(world, i * 20, 65, i * 20)));
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin();

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                Player player = Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals(words[0])).findFirst().get();
                plugin.getCommand(words[1]).execute(player, words[1], Arrays.copyOfRange(words, 2, words.length));
                Bukkit.getScheduler().runPending();
            } catch (RuntimeException e) {
                System.out.println("Cannot run " + line + ": " + e);
            }
        }
    }
}
