/*
 * Compares the running plugin version with the newest release listed by the Modrinth API and logs
 * the result. checkVersion reads the checkUpdate flag, fetches the version list from the updateUrl
 * setting through getHttp and takes the first array entry's version_number. It then logs either
 * one info line or three severe lines.
 */
package de.jalritra.bountys.utils.modrinth;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import de.jalritra.bountys.Bountys;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class ModrinthAPI {

    public static void checkVersion() {
        if (Bountys.getPluginConfig().getConfig().hasInConfig("checkUpdate") && Bountys.getPluginConfig().getConfig().getValueAsBoolean("checkUpdate")) {
            String response = getHttp(Bountys.getPluginConfig().getConfig().getValueAsString("updateUrl"));
            // getHttp returns null on any IOException, and that case is reported as being offline.
            if (response == null) {
                Bountys.getLoggerManager().severe("It could not be checked for update because you seem to be offline!");
                return;
            }
            JsonArray jsonArray = JsonParser.parseString(response).getAsJsonArray();
            String version = jsonArray.get(0).getAsJsonObject().get("version_number").getAsString();
            // This is plain case-insensitive string equality against the version in the plugin
            // description, so any difference in either direction takes the new-version branch.
            if (version.equalsIgnoreCase(Bountys.getPlugin(Bountys.class).getDescription().getVersion())) {
                Bountys.getLoggerManager().info("You have installed the latest version (" + Bountys.getPlugin(Bountys.class).getDescription().getVersion() + ")!");
            } else {
                Bountys.getLoggerManager().severe("Your Version: " + Bountys.getPlugin(Bountys.class).getDescription().getVersion() + "!");
                Bountys.getLoggerManager().severe("New Version: " + version + "!");
                Bountys.getLoggerManager().severe("There is a new version online download it at https://modrinth.com/plugin/bounty !");
            }
        }
    }

    private static String getHttp(String url) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are rejoined with the platform separator; the JSON parser ignores that
                // whitespace.
                sb.append(line).append(System.lineSeparator());
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
