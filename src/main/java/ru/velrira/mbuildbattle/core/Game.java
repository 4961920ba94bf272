/*
 * Runs one build-battle arena as a singleton. setup builds the instance, which loads the arena
 * settings from the plugin data file and starts two repeating scheduler tasks. When settingsCheck
 * passes, it also opens the lobby on the next tick. The once-a-second game task drives a state
 * machine over status, using countdown and game_time as the shared timers: LOBBY moves to PLAYING
 * through startGame, PLAYING moves to VOTING through startVoting, and VOTING ends in OFFLINE
 * through stopGame. Voting shows each owned plot in turn via voteTeleport and scores it with
 * voteResult; then the plots are ranked by vote_points, stats are recorded and coins are paid.
 */
package ru.velrira.mbuildbattle.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javafx.util.Pair;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.velrira.mbuildbattle.Config;
import ru.velrira.mbuildbattle.Lang;
import ru.velrira.mbuildbattle.Logger;
import ru.velrira.mbuildbattle.Main;
import ru.velrira.mbuildbattle.gui.Gui;
import ru.velrira.mbuildbattle.gui.VoteChooser;
import ru.velrira.mbuildbattle.spectator.Spectator;
import ru.velrira.mbuildbattle.utils.Utils;
import ru.velrira.mcoins.Coins;
import ru.velrira.mcoins.data.CoinsRequest;
import ru.velrira.mcoins.results.ResultGet;
import ru.velrira.mcoins.results.ResultGive;
import ru.velrira.mcoreconnector.CoreConnector;
import ru.velrira.mcoreconnector.network.protocol.packet.server.ArenaStatus;
import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Holds all mutable arena state; the scheduler lambdas reach it through the static field rather
 * than through this.
 */
public class Game
{
    /**
     * Assigned only by setup; the repeating tasks and several methods read the instance through
     * this field.
     */
    public static Game game;

    /**
     * Set once enough players are in the lobby and cleared when the countdown reaches zero,
     * whether the game then starts or is cancelled.
     */
    public boolean lobby_countdown_started;
    /**
     * Seconds left in the running lobby countdown, reloaded from lobby_countdown each time the
     * countdown starts and cut to 10 once the lobby is full.
     */
    public int countdown;

    /**
     * Set once every owned plot has been voted on; from then on the fast task fires fireworks over
     * vote_current, and the next time game_time reaches zero the game stops.
     */
    public boolean rewarding_started;

    /**
     * Plot currently shown to everyone for voting; voteTeleport sets it and voteResult scores it.
     */
    public Plot vote_current;

    private GameStatus status;
    private ArrayList<Player> spectators;
    private ArrayList<Player> players;
    private ArrayList<Plot> plots;
    /**
     * Each theme pairs its name with the build time in seconds that startGame copies into
     * game_time.
     */
    private ArrayList<Pair<String, Integer>> themes;
    private ArrayList<SpawnPoint> lobby_spawns;

    /**
     * Configured length of the lobby countdown in seconds; updateCounters also divides by it to
     * fill the experience bar.
     */
    private int lobby_countdown;
    private int min_players;
    private int max_players;
    private TimeType lobby_time_type;
    /**
     * World time written to every world by setTimeLobby, either every second (FIXED) or once when
     * the countdown begins (START).
     */
    private long lobby_time_value;
    private String map_name;

    /**
     * Seconds left in the current stage: build time while PLAYING, and the remaining view and
     * result time of the shown plot while VOTING.
     */
    private int game_time;

    /**
     * Set by stopGame with transfer; the next game tick in OFFLINE clears it and shuts the server
     * down.
     */
    private boolean shutdown;

    private Plot winner;

    /**
     * Maps the task names game and fast to their Bukkit scheduler task ids.
     */
    private HashMap<String, Integer> tasks;

    private Pair<String, Integer> theme;

    private Game()
    {
        // Starts as OFFLINE so the game task does nothing until startLobby runs; if the checks
        // below fail, it stays OFFLINE.
        this.status = GameStatus.OFFLINE;

        this.spectators = new ArrayList<>();
        this.players = new ArrayList<>();

        this.plots = new ArrayList<>();
        this.themes = new ArrayList<>();
        this.lobby_spawns = new ArrayList<>();

        this.tasks = new HashMap<>();

        // Loading comes first because settingsCheck below and both tasks read the loaded lists and
        // limits.
        this.load();

        this.startGameTask(); // Запускаем цикл глобальных процессов.
        this.startFastTask(); // Запускаем цикл быстрых операций раз в 5 тика.

        if (this.settingsCheck().size() > 0) // Если ошибки в проверках отправить консоли.
        {
            Logger.error(Lang.getString("checks.denied"));

            for (String str : this.settingsCheck())
            {
                Logger.error(ChatColor.RED + str);
            }

            // Returning here leaves the repeating tasks running, but the arena never enters the
            // lobby, so joinLobby refuses everyone.
            return;
        }

        // Синхронная задача для запуска лобби.
        Bukkit.getScheduler().runTask(Main.plugin, () -> game.startLobby());
    }

    /**
     * Must run once before anything reads the static game field; the constructor does all loading
     * and task start-up.
     */
    public static void setup()
    {
        game = new Game();
    }

    public void sendStatus(ArenaStatus.Status status)
    {
        // Reports the arena to the core network as a build-battle arena with its map name, the
        // given state and the player limit; called on lobby start, game start, rewarding and stop.
        CoreConnector.getInstance().sendPacket(new ArenaStatus(game.getMapName(), status, ArenaStatus.Type.BB, game.getMaxPlayers()));
    }

    public int getGameTime()
    {
        return game_time;
    }

    public Pair<String, Integer> getTheme()
    {
        return this.theme;
    }

    public void setTheme(Pair<String, Integer> theme)
    {
        this.theme = theme;
    }

    public void broadcast(String message)
    {
        Bukkit.broadcastMessage(message);
    }

    public int getLobbyCountdown()
    {
        return lobby_countdown;
    }

    public void setLobbyCountdown(int lobby_countdown)
    {
        this.lobby_countdown = lobby_countdown;
    }

    public TimeType getLobbyTimeType()
    {
        return lobby_time_type;
    }

    public void setLobbyTimeType(TimeType lobby_time_type)
    {
        this.lobby_time_type = lobby_time_type;
    }

    public long getLobbyTimeValue()
    {
        return lobby_time_value;
    }

    public void setLobbyTimeValue(long lobby_time_value)
    {
        this.lobby_time_value = lobby_time_value;
    }

    public String getMapName()
    {
        return this.map_name;
    }

    public void setMapName(String map_name)
    {
        // Config text uses & for colour codes; converting to § makes the name show coloured in
        // chat and in the status packet.
        this.map_name = map_name.replace("&", "§");
    }

    public int getMaxPlayers()
    {
        return max_players;
    }

    public void setMaxPlayers(int max_players)
    {
        this.max_players = max_players;
    }

    public int getMinPlayers()
    {
        return min_players;
    }

    public void setMinPlayers(int min_players)
    {
        this.min_players = min_players;
    }

    /**
     * Returns the live list, so changes made by callers affect joins, voting and rewards directly.
     */
    public ArrayList<Player> getPlayers()
    {
        return players;
    }

    public ArrayList<Player> getSpectators()
    {
        return spectators;
    }

    public GameStatus getStatus()
    {
        return this.status;
    }

    public void setStatus(GameStatus status)
    {
        this.status = status;
    }

    public HashMap<String, Integer> getTasks()
    {
        return this.tasks;
    }

    public void joinLobby(Player pl)
    {
        if (this.status != GameStatus.LOBBY) // К игре нельзя присоединится если это не лобби.
        {
            return;
        }

        if (this.players.size() >= this.max_players) // Игра заполнена. Ошибка присоединения.
        {
            return;
        }

        if (!this.players.contains(pl))
        {
            this.players.add(pl); // Добавляем игрока, если его еще нет в списке участников.
        }

        this.teleportToLobby(pl); // Телепортируем игрока на стандартный спавн лобби.

        pl.setGameMode(GameMode.ADVENTURE); // Устанавливаем игроку режим приключений.

        // The gamemode flag is false, so the adventure mode set just above survives while flight,
        // inventory, experience, speeds and effects are reset.
        this.clearPlayer(pl, true, true, true, false, true, true); // Очищаем все состояния и эффекты.

        this.recolorPlayer(); // Зарисовываем игроков.

        Gui.setLobbyItems(pl); // Даем игроку стандартные предметы лобби.

        // Уведомляем всех игроков в лобби и спектаторов о новом игроке.
        this.broadcast(MessageFormat.format(Lang.getString("game.lobby.join"),
                        GamePlayer.getByPlayer(pl).getPrefix()+ChatColor.GRAY+pl.getName(),
                        players.size(), max_players));

    }

    /**
     * Removes a participant and repairs a running match: unassigns their plot, ends its vote
     * early, charges a leave penalty before rewarding and, with one or no players left, jumps to
     * rewarding or stops.
     */
    public void leaveGame(Player pl)
    {
        if (!this.players.contains(pl)) // Если игрока нет в списке участников, то команда не применима.
        {
            return;
        }

        this.players.remove(pl); // Удаляем игрока из списка участников.

        Plot p = Plot.getPlotByPlayer(pl); // Получаем плот игрока и удаляем его оттуда.

        if (p != null)
        {
            p.setPlayer(null); // Очищаем ссылки.

            // Удаляем плот если он находится в процессе оценки и уменьшаем текущий тайм.
            if (!this.rewarding_started && this.vote_current == p)
            {
                p.destroy();

                // The next VOTING tick decrements first, so 3 becomes 2; the result step that
                // fires at exactly 3 is passed over for this destroyed plot, and two ticks later
                // the next unvoted plot is shown.
                this.game_time = 3;
            }
        }

        // Read before any cleanup so the prefix and statistics still belong to the leaving player.
        GamePlayer gp = GamePlayer.getByPlayer(pl); // Получаем из списка player.
        String prefix = gp.getPrefix();

        if (this.status == GameStatus.LOBBY) // Если это лобби.
        {
            // Отправить всем участникам лобби, что один игрок вышел.
            this.broadcast(MessageFormat.format(Lang.getString("game.lobby.leave"),
                    prefix + pl.getName(), players.size(), max_players));

        } else if (this.status == GameStatus.PLAYING || this.status == GameStatus.VOTING) // Если это игра.
        {
            // Отправить всем игрокам, что один игрок забросил матч.
            this.broadcast(MessageFormat.format(
                    Lang.getString("game.arena.leave"), prefix + pl.getName()));

            // Если игра еще не перешла в стадию награждения.
            if (!this.rewarding_started)
            {
                // Добавить статистике игрока выход с игры.
                gp.addPlayed();

                // The balance is read asynchronously through the coins API and lowered by 10
                // without going below zero: a balance of 7 becomes 0, a balance of 50 becomes 40.
                Coins.api.get(new CoinsRequest<ResultGet>(pl.getName()){
                    @Override
                    public void answer(ResultGet result) {
                        if (result.getBalance()<=10L){
                            Coins.api.set(new CoinsRequest<>(pl.getName(),0L));
                        }else{
                            Coins.api.set(new CoinsRequest<>(pl.getName(),result.getBalance()-10L));
                        }
                    }
                });
                // Sent at once, before the coins answer arrives, with the fixed amount 10.
                pl.sendMessage(MessageFormat.format(Lang.getString("game.arena.coins.leave"), 10));
            }

            // Если в игре остался 1 участник.
            // Установить, что его плот завершен.
            // Подрезать время текущей игры.
            if (this.players.size() == 1)
            {
                // Only the last player's plot is still owned; marking it voted means the next
                // VOTING tick finds no plot to show and starts rewarding at once.
                Plot plot = Plot.getPlotByPlayer(this.players.get(0));

                if (plot != null)
                {
                    plot.vote_status = true;
                }

                this.game_time = 0;
                // Setting VOTING here skips startVoting, so no game mode change or first
                // voteTeleport happens; with game_time at 0, the next tick goes straight to the
                // zero-time branch.
                this.status = GameStatus.VOTING;
            }

            // Если игроков не осталось вообще.
            // Останавливаем игру.
            if (this.players.size() == 0)
            {
                // With no participants left, transfer true kicks everyone and queues the server
                // shutdown.
                this.stopGame(true);
            }

        }

        // Runs in every status and includes the reset to survival mode, so the leaving player
        // keeps none of the arena state.
        this.clearPlayer(pl, true, true, true, true, true, true);

        this.recolorPlayer();
    }

    /**
     * Reads every arena setting from Main.data; the two list casts rely on those entries being
     * stored as lists of SpawnPoint and Plot, as save writes them.
     */
    public void load()
    {
        this.lobby_spawns = (ArrayList<SpawnPoint>) Main.data.get("lobby.spawns");
        this.plots = (ArrayList<Plot>) Main.data.get("arena.plots");

        // Cleared first so calling load again does not duplicate themes.
        this.themes.clear();

        // Each key under arena.themes is a theme name, and its integer value is the build time in
        // seconds.
        for (String str : Main.data.getConfigurationSection("arena.themes").getValues(false).keySet())
        {
            this.themes.add(new Pair<>(str, Main.data.getInt("arena.themes."+str)));
        }

        this.lobby_countdown = Main.data.getInt("arena.lobby_countdown");
        this.min_players = Main.data.getInt("arena.min-players");
        this.max_players = Main.data.getInt("arena.max-players");
        this.lobby_time_type = TimeType.getByName(Main.data.getString("lobby.time.type"));
        this.lobby_time_value = Main.data.getLong("lobby.time.value");
        this.map_name = Main.data.getString("map_name");

    }

    private void motdStart()
    {
        // The formatted start message may hold several lines; each is broadcast separately with
        // the theme name filled in.
        for (String s : MessageFormat.format(Lang.getString("game.arena.motd.start"), this.theme.getKey()).split("\\n"))
        {
            this.broadcast(s);
        }
    }

    /**
     * Rebuilds name tags on every online player's own scoreboard. For each player shown, one px
     * team per permission group gets its prefix and membership, stale px teams are unregistered,
     * and the aaaspecs team is synced with the spectator list.
     */
    public void recolorPlayer()
    {
        for (Player viewer : Bukkit.getOnlinePlayers())
        {
            final Scoreboard sb = viewer.getScoreboard();

            for (Player pl : Bukkit.getOnlinePlayers())
            {
                final PermissionUser pu = PermissionsEx.getUser(pl);

                List<String> teams = new ArrayList<>();

                for (final PermissionGroup pg : PermissionsEx.getPermissionManager().getGroupList())
                {
                    // The team name encodes the group weight, so heavier groups get smaller
                    // numbers: weight 100 gives px2900, weight 10 gives px2990.
                    final String teamName = "px" + (3000 - pg.getWeight());

                    Team t = sb.getTeam(teamName); // Ищем команду в scoreboard текущего игрока.

                    boolean isIn = pu.getParentIdentifiers().contains(pg.getName()); // Проверяем, состоит ли проверяемый игрок в этой группе.

                    if (isIn) // Игрок состоит в этой группе.
                    {
                        if (t == null) // Если такой команды нет в scoreboard текущего игрока, то создаем новую и устанавливаем ей префикс.
                        {
                            t = sb.registerNewTeam(teamName);

                            String prefix = pg.getPrefix().replace("&", "§");

                            // The prefix is cut to at most 16 characters before it is set on the
                            // team.
                            if (prefix.length() > 16)
                            {
                                prefix = prefix.substring(0, 16);
                            }

                            t.setPrefix(prefix);
                        }

                        // Если этого игрока нет в нужной ему команде, то добавляем.
                        if (!t.hasEntry(pl.getName()))
                        {
                            t.addEntry(pl.getName());
                        }

                    } else if (t != null && t.hasEntry(pl.getName())) // Игрок не состоит в этой группе.
                    {
                        // Если в scoreboard есть команда, в которую входит этот игрок, то удаляем этого игрока оттуда.
                        t.removeEntry(pl.getName());
                    }

                    // Запоминаем команду, чтобы не удалить ее при очистке лишних команд.
                    if (!teams.contains(teamName))
                    {
                        teams.add(teamName);
                    }
                }

                // Any px team whose name no longer matches a current group is unregistered from
                // this viewer's scoreboard.
                for (Team t : sb.getTeams())
                {
                    if (t.getName().startsWith("px") && !teams.contains(t.getName()))
                    {
                        t.unregister();
                    }
                }

                // One fixed team holds the spectators, with friendly fire off and members able to
                // see each other while invisible.
                Team spectatorTeam = sb.getTeam("aaaspecs");

                if (spectatorTeam == null)
                {
                    spectatorTeam = sb.registerNewTeam("aaaspecs");

                    spectatorTeam.setAllowFriendlyFire(false);
                    spectatorTeam.setCanSeeFriendlyInvisibles(true);

                    for (Player spectator : this.spectators)
                    {
                        spectatorTeam.addEntry(spectator.getName());
                    }
                } else
                {
                    // Keeps only the entries that are no longer spectators, so they can be removed
                    // without touching current ones.
                    List<String> toDelete = spectatorTeam.getEntries().stream().filter(x -> !this.spectators.stream().map(HumanEntity::getName).collect(Collectors.toList()).contains(x)).collect(Collectors.toList());

                    for (String s : toDelete)
                    {
                        spectatorTeam.removeEntry(s);
                    }

                    for (Player spectator : this.spectators)
                    {
                        if (!spectatorTeam.hasEntry(spectator.getName()))
                        {
                            spectatorTeam.addEntry(spectator.getName());
                        }
                    }
                }

            }

            // Spectators get a white-and-gray [S] tag in front of their tab-list name; everyone
            // else gets just a gray name.
            String s = Spectator.has(viewer) ? ChatColor.WHITE + "[" + ChatColor.GRAY + "S" + ChatColor.WHITE + "] " : "";

            viewer.setPlayerListName(s + ChatColor.GRAY + viewer.getName());
        }
    }

    /**
     * Writes back every setting that load reads, under the same keys, then saves data.yml.
     */
    public void save()
    {
        Main.data.set("lobby.spawns", this.lobby_spawns);
        Main.data.set("arena.plots", this.plots);

        // Creating the section anew drops themes removed from the list before the remaining ones
        // are written.
        Main.data.createSection("arena.themes");

        for (Pair<String, Integer> theme : this.themes)
        {
            Main.data.set("arena.themes." + theme.getKey(), theme.getValue());
        }

        Main.data.set("arena.lobby_countdown", this.lobby_countdown);
        Main.data.set("arena.min-players", this.min_players);
        Main.data.set("arena.max-players", this.max_players);
        // Stored by enum name so that TimeType.getByName can restore it in load.
        Main.data.set("lobby.time.type", this.lobby_time_type.name());
        Main.data.set("lobby.time.value", this.lobby_time_value);
        Main.data.set("map_name", this.map_name);

        Config.save(Main.data, "data.yml");
    }

    private void setTimeLobby()
    {
        for (World w : Bukkit.getWorlds())
        {
            w.setTime(this.lobby_time_value);
        }
    }

    /**
     * Collects a readable message for each broken setup rule; an empty list means the arena may
     * open, and the constructor refuses to open the lobby otherwise.
     */
    public ArrayList<String> settingsCheck()
    {
        final ArrayList<String> checks = new ArrayList<>();

        // Проверяем количество spawn в лобби:

        if (this.lobby_spawns.size() < 1)
        {
            // At least one lobby spawn is needed, since teleportToLobby picks among them.
            checks.add(MessageFormat.format(Lang.getString("checks.min_lobby_spawns"), this.lobby_spawns.size(), 1, 1));
        }

        // Проверяем количество плотов:

        if (this.plots.size() < 2)
        {
            checks.add(MessageFormat.format(Lang.getString("checks.min_plots"), this.plots.size(), 2, 2));
        }

        // startGame gives each player the first free plot, so fewer plots than max_players would
        // leave some players without one.
        if (this.plots.size() < this.max_players)
        {
            checks.add(MessageFormat.format(Lang.getString("checks.more_plots"), this.plots.size(), this.max_players));
        }

        // Проверки количества игроков:

        if (this.max_players < this.min_players)
        {
            checks.add(MessageFormat.format(Lang.getString("checks.max_min_players"), this.max_players, this.min_players));
        }

        // At least five themes are required for the random theme pick.
        if (this.themes.size() < 5)
        {
            checks.add(MessageFormat.format(Lang.getString("checks.more_themes"), this.themes.size(), 5, 5));
        }

        // Every plot needs a spawn because the teleport methods read the plot spawn location
        // directly.
        for (Plot plot : this.plots)
        {
            if (plot.getSpawn() == null)
            {
                checks.add(MessageFormat.format(Lang.getString("checks.plot_need_spawn"), plot.getP1().getX(),
                        plot.getP1().getY(), plot.getP1().getZ(),
                        plot.getP2().getX(), plot.getP2().getY(), plot.getP2().getZ()));
            }
        }

        return checks;
    }

    /**
     * Every 5 ticks, ticks the effects of owned plots and, during rewarding, fires fireworks over
     * the shown plot.
     */
    private void startFastTask()
    {
        this.tasks.put("fast", Bukkit.getScheduler().runTaskTimer(Main.plugin, () -> {
            for (Plot plot : game.getPlots())
            {
                if (plot.getPlayer() != null)
                {
                    plot.tickEffects();
                }
            }

            if (game.rewarding_started)
            {
                // Once rewarding starts with at least one owned plot, vote_current is the
                // top-ranked plot, because voteTeleport has just moved to it.
                game.vote_current.firework();
            }

        }, 0L, 5L).getTaskId());
    }

    public ArrayList<Pair<String, Integer>> getThemes()
    {
        return this.themes;
    }

    public ArrayList<Plot> getPlots()
    {
        return this.plots;
    }

    /**
     * Picks a random theme and seats each lobby player, in list order, on the first free plot in
     * creative flight; it then switches to PLAYING and notifies players and the core network.
     */
    public void startGame()
    {
        // Устанавливаем текущую тему для game и передаем время на которое дана тема в game_time.
        ThreadLocalRandom r = ThreadLocalRandom.current();
        // The theme's value becomes the build time: a theme stored as 300 gives 300 seconds of
        // PLAYING.
        this.theme = this.themes.get(r.nextInt(themes.size()));
        this.game_time = this.theme.getValue();

        for (Player pl : this.players)
        {
            // If every plot is taken, the player is left without one; settingsCheck and the
            // max_players cap on joins keep enough plots for everyone.
            this.plots.stream()
                    .filter(plot -> plot.getPlayer() == null)
                    .findFirst()
                    .ifPresent(plot ->
                    {
                        plot.setPlayer(pl); // Прикрепляем игрока к плоту.
                        plot.setup(pl); // Правильно настраиваем плот для игрока.

                        // The flight and gamemode flags are false here because the next two lines
                        // set creative mode and flying.
                        this.clearPlayer(pl, false, true, true, false, true, true); // Очищаем все параметры игрока.

                        pl.setGameMode(GameMode.CREATIVE);
                        pl.setFlying(true);

                        Gui.updatePlayingItems(pl); // Устанавливаем GUI для режима игры.

                        this.teleportToPlot(pl, plot); // Телепортируем игрока к плоту.
                    });
        }

        // Set only after the plots are assigned; from the next game tick, game_time counts down.
        this.status = GameStatus.PLAYING;

        Spectator.recheckVision();

        this.recolorPlayer(); // Перекрашиваем ников в соотвествии.

        this.motdStart(); // Отправляем всем игрокам сообщение о начале игры.

        this.sendStatus(ArenaStatus.Status.PLAYING);
    }

    public ArrayList<SpawnPoint> getLobbySpawns()
    {
        return this.lobby_spawns;
    }

    /**
     * Each flag resets one part of the player state; fire is put out whatever the flags are.
     */
    public void clearPlayer(Player pl, boolean fly, boolean clear, boolean xp, boolean gamemode, boolean speed, boolean effects)
    {
        if (fly) // Удаляем возможность для игрока безпредельно летать.
        {
            pl.setFlying(false);
            pl.setAllowFlight(false);
        }

        if (clear) // Чистим инвентарь игрока.
        {
            // In the player's own inventory view, the top part is the crafting grid; clearing it
            // keeps items left there from surviving the reset.
            if (pl.getOpenInventory() != null && pl.getOpenInventory().getType() == InventoryType.CRAFTING)
            {
                pl.getOpenInventory().getTopInventory().clear();
            }

            // The item held on the cursor is removed as well, so nothing carried in an open
            // inventory survives.
            pl.setItemOnCursor(null);

            pl.getInventory().clear();

            pl.getInventory().setHelmet(null);
            pl.getInventory().setChestplate(null);
            pl.getInventory().setLeggings(null);
            pl.getInventory().setBoots(null);
        }

        if (xp) // Очищаем опыт слушателю.
        {
            pl.setLevel(0);
            pl.setExp(0.0f);
        }

        if (gamemode) // Стандартизируем режим игры слушателю.
        {
            pl.setGameMode(GameMode.SURVIVAL);
        }

        if (speed) // Устанавливаем стандартную скорость игроку.
        {
            // 0.1 and 0.2 are Bukkit's default fly and walk speeds.
            pl.setFlySpeed(0.1f);
            pl.setWalkSpeed(0.2f);
        }

        if (effects) // Очищаем эффекты слушателю.
        {
            for (final PotionEffect pe : pl.getActivePotionEffects())
            {
                pl.removePotionEffect(pe.getType());
            }
        }

        pl.setFireTicks(0); // Потушить игрока.
    }

    /**
     * Runs every 20 ticks, once a second on a normal server, advancing the state machine and then
     * refreshing scoreboards and checking PermissionsEx.
     */
    private void startGameTask()
    {
        this.tasks.put("game", Bukkit.getScheduler().runTaskTimer(Main.plugin, () -> {
            switch (game.status)
            {
                case LOBBY:
                    // FIXED pins the world time every second; START sets it once below, when the
                    // countdown begins.
                    if (game.lobby_time_type == TimeType.FIXED)
                    {
                        game.setTimeLobby();
                    }

                    // The countdown starts only once per run, because lobby_countdown_started
                    // stays true until it reaches zero.
                    if (game.players.size() >= game.min_players
                            && !game.lobby_countdown_started)
                    {
                        game.lobby_countdown_started = true;
                        game.countdown = game.lobby_countdown;

                        if (game.lobby_time_type == TimeType.START)
                        {
                            game.setTimeLobby();
                        }
                    }

                    // A full lobby shortens a longer countdown to 10 seconds; a countdown already
                    // at or under 10 is left alone.
                    if (game.players.size() >= game.max_players && game.countdown > 10)
                    {
                        game.countdown = 10;
                    }

                    // Checked before the decrement below, so the game starts on the tick after
                    // countdown reaches 0. If players dropped below the minimum, the countdown is
                    // cancelled and restarts from lobby_countdown when enough players return.
                    if (game.countdown == 0 && game.lobby_countdown_started)
                    {
                        if (game.players.size() < game.min_players)
                        {
                            game.lobby_countdown_started = false;

                            game.broadcast(Lang.getString("game.lobby.start_cancelled_minplayers"));
                        } else
                        {
                            game.lobby_countdown_started = false;

                            game.startGame();
                        }
                    }

                    if (game.lobby_countdown_started && game.countdown > 0)
                    {
                        // Announces on whole minutes and every second of the last ten: a countdown
                        // of 120 speaks at 120, 60, and then 10 down to 1.
                        if (game.countdown > 0 && (game.countdown % 60 == 0 || game.countdown <= 10))
                        {
                            game.broadcast(MessageFormat.format(Lang.getString("game.lobby.starting"), game.countdown));
                        }

                        game.countdown--;

                        // Shows the new countdown in the level and experience bar of lobby
                        // players.
                        game.updateCounters();
                    }

                    break;
                case PLAYING:
                    // The decrement comes before the announcements, so the value shown is the
                    // seconds left after this tick.
                    if (game.game_time > 0)
                    {
                        game.game_time--;
                    }

                    // Announces at 60, at 30, and each second from 15 down to 1.
                    if (game.game_time <= 60 && game.game_time > 0)
                    {
                        switch (game.game_time)
                        {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 30:
                            case 60:
                                game.broadcast(MessageFormat.format(Lang.getString("game.arena.game_ends"), game.game_time));
                                break;
                        }
                    }

                    // Every online player standing inside a plot gets that plot's setup applied
                    // each second, not only its owner.
                    for (Player pl : Bukkit.getOnlinePlayers())
                    {
                        Plot plot = Plot.getPlotByLocation(pl.getLocation());

                        if (plot != null)
                        {
                            plot.setup(pl);
                        }
                    }

                    // Build time is over: startVoting shows the first unvoted owned plot and
                    // switches to VOTING.
                    if (game.game_time == 0)
                    {
                        game.startVoting();
                    }

                    break;
                case VOTING:
                    if (game.game_time > 0)
                    {
                        game.game_time--;
                    }

                    // While game_time is above 3, the action bar shows the voting seconds left:
                    // when voteTeleport sets 18 it shows 15, and one tick later, at 17, it shows
                    // 14.
                    if (!game.rewarding_started && game.game_time > 3)
                    {
                        for (Player pl : game.getPlayers())
                        {
                            Utils.sendActionBar(pl, MessageFormat.format(Lang.getString("game.arena.action.vote_ends"), (game.game_time - 3)));
                        }
                        for (Player pl : game.getSpectators())
                        {
                            Utils.sendActionBar(pl, MessageFormat.format(Lang.getString("game.arena.action.vote_ends"), (game.game_time - 3)));
                        }
                    }

                    // At exactly 3 seconds, the shown plot is scored, the result broadcast and the
                    // players' voting items cleared; the last 3 seconds display the result before
                    // the next plot.
                    if (game.game_time == 3 && !game.rewarding_started)
                    {
                        Plot p = game.voteResult();

                        game.broadcast(MessageFormat.format(Lang.getString("game.arena.voting.result"), p.getPlayer().getName(), p.vote_points));

                        for (Player pl : game.getPlayers())
                        {
                            game.clearPlayer(pl, false, true, true, false, true, true);
                        }
                    }

                    // At zero, one of three things happens: the rewarding display is over and the
                    // game stops, or the next unvoted owned plot is shown, or, when none is left,
                    // rewarding begins.
                    if (game.game_time == 0)
                    {
                        if (game.rewarding_started)
                        {
                            game.stopGame(true);

                            return;
                        }

                        Optional<Plot> optional = game.getPlots().stream().filter(p -> !p.vote_status && p.getPlayer() != null).findFirst();

                        if (optional.isPresent())
                        {
                            game.voteTeleport(optional.get(), true);
                        } else
                        {
                            game.rewarding_started = true;

                            // Owned plots sorted by vote_points, highest first; ties keep their
                            // list order because sorting an ordered stream is stable.
                            final List<Plot> plots = game.getPlots().stream().filter(p -> p.getPlayer() != null).sorted((p1, p2) ->
                                    Integer.compare(p2.vote_points, p1.vote_points)).collect(Collectors.toList());

                            if (plots.size() > 0)
                            {
                                // items false shows the winner's plot without voting items;
                                // voteTeleport resets game_time to 18, so the rewarding display
                                // lasts 18 seconds before stopGame.
                                game.voteTeleport(plots.get(0), false);
                            }

                            Player winner = plots.size() > 0 ? plots.get(0).getPlayer() : null;

                            if (winner != null)
                            {
                                // Прибавляем статистику о выигрыше игроку.
                                GamePlayer.getByPlayer(winner).addWin();
                            }

                            for (Player pl : game.getPlayers())
                            {
                                int selfPoints = 0;
                                int selfPosition = 0;

                                // selfPosition stays 0 for a player without a ranked plot;
                                // otherwise it is the 1-based rank, so the second plot in the
                                // sorted list gives 2.
                                Optional<Plot> o1 = plots.stream().filter(x -> x.getPlayer().equals(pl)).findFirst();

                                if (o1.isPresent())
                                {
                                    final Plot p = o1.get();

                                    selfPoints = p.vote_points;
                                    selfPosition = plots.indexOf(p) + 1;
                                }

                                if (winner != pl)
                                {
                                    // Прибавляем статистику о проигрыше игроку.
                                    GamePlayer.getByPlayer(pl).addPlayed();
                                }

                                // Rank multipliers: 1st gives 1.5, 2nd gives 1.25, 3rd gives 1,
                                // and any other rank gives 0.5.
                                game.giveReward(pl, (selfPosition == 1 ? 1.5 : selfPosition == 2 ? 1.25 : selfPosition == 3 ? 1 : 0.5));

                                // The top-three names are blank when fewer plots are ranked; the
                                // message is split on newlines and sent line by line.
                                for (String s : MessageFormat.format(Lang.getString("game.arena.motd.win"),
                                        (plots.size() < 1 ? "" : plots.get(0).getPlayer().getName()),
                                        (plots.size() < 2 ? "" : plots.get(1).getPlayer().getName()),
                                        (plots.size() < 3 ? "" : plots.get(2).getPlayer().getName()),
                                        selfPoints, selfPosition).split("\\n"))
                                {
                                    pl.sendMessage(s);
                                }
                            }

                            // Spectators get the podium without personal points or rank.
                            for (Player pl : game.getSpectators())
                            {
                                for (String s : MessageFormat.format(Lang.getString("game.arena.motd.win_spectator"),
                                        (plots.size() < 1 ? "" : plots.get(0).getPlayer().getName()),
                                        (plots.size() < 2 ? "" : plots.get(1).getPlayer().getName()),
                                        (plots.size() < 3 ? "" : plots.get(2).getPlayer().getName())).split("\\n"))
                                {
                                    pl.sendMessage(s);
                                }
                            }

                            game.sendStatus(ArenaStatus.Status.REWARDING);
                        }
                    }

                    break;
                case OFFLINE:
                    // Cleared before the call so the shutdown is requested only once.
                    if (game.shutdown)
                    {
                        game.shutdown = false;

                        Bukkit.shutdown();
                    }

                    break;
            }

            // Scoreboards of participants and spectators are refreshed every second, in every
            // status.
            for (Player pl : game.players)
            {
                ScoreboardManager.updateScoreboard(pl);
            }

            for (Player pl : game.spectators)
            {
                ScoreboardManager.updateScoreboard(pl);
            }

            // Проверяем включен ли PermissionEx для того, чтобы все работало корректно.
            if (!Bukkit.getPluginManager().isPluginEnabled("PermissionsEx"))
            {
                // Name colouring in recolorPlayer depends on the PermissionsEx API, so the whole
                // server stops without it.
                Bukkit.shutdown();
            }

        }, 0L, 20L).getTaskId());
    }

    /**
     * Pays coins scaled by the plot's points relative to the player count and by the rank
     * multiplier; a player without a plot gets nothing.
     */
    public void giveReward(Player player, double multiply)
    {
        Plot p = Plot.getPlotByPlayer(player);

        if (p == null)
        {
            return;
        }

        ThreadLocalRandom r = ThreadLocalRandom.current();

        // A random base from 15 up to 25 is multiplied by vote_points over five points per player,
        // then by the multiplier: with 4 players, 20 points, a base of 20 and multiplier 1.5, this
        // gives 20 × 1 × 1.5 = 30.
        double amount = (r.nextDouble(15, 25) * (p.vote_points / (5.0 * players.size()))) * multiply;

        // Rounded to two decimals, then truncated by intValue: 12.997 becomes 13.00 and then 13,
        // while 12.7 becomes 12.
        final int reward = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).intValue();


        // A plot with zero points yields 0, and no coin request is sent.
        if (reward > 0)
        {

            Coins.api.give(new CoinsRequest<ResultGive>(player.getName(), reward){
                @Override
                public void answer(ResultGive result) {
                    // The message shows the operation value returned by the coins service.
                    player.sendMessage(MessageFormat.format(Lang.getString("game.arena.coins.reward"), result.getOperation()));
                }
            });
        }
    }

    /**
     * Scores vote_current from every player's current choice, marks it voted, clears the choices
     * and destroys the plot when no positive vote was cast; returns null when no plot is being
     * shown.
     */
    public Plot voteResult()
    {
        final Plot p = game.vote_current;

        if (p == null)
        {
            return null;
        }

        p.vote_status = true; // Так как голосование окончено ставим, что он оценен.

        // Starts true, so a plot for which nobody chose any vote is destroyed as well; a single
        // vote other than BAD or VERY_BAD keeps it.
        boolean explosion = true;

        // Собираем голоса всех игроков за текущий плот.
        // Не проголосовавшие (кроме владельца) дают средний балл.
        for (Player pl : game.getPlayers())
        {
            final GamePlayer gp = GamePlayer.getByPlayer(pl);

            if (gp.vote == null && p.getPlayer() != pl)
            {
                p.vote_points += VoteChooser.VoteType.MEDIUM.getPoints();
            }

            // A vote chosen by the owner is counted too, since only the default medium vote is
            // limited to other players.
            if (gp.vote != null)
            {
                p.vote_points += gp.vote.getPoints();

                // Плот уничтожается, только если все отданные голоса плохие или очень плохие.
                if (gp.vote != VoteChooser.VoteType.BAD && gp.vote != VoteChooser.VoteType.VERY_BAD)
                {
                    explosion = false;
                }

                // Reset after counting so the choice does not carry over to the next plot.
                gp.vote = null; // Очищаем выбор игрока.
            }
        }

        if (explosion)
        {
            // Удаляем плот с поверхности земли.
            // Уничтожаем все его составляющие.
            game.vote_current.destroy();
        }

        return game.vote_current;
    }

    /**
     * Climbs the location until the block at it and the one above are both air, giving the player
     * room to stand; the given Location is moved in place and returned.
     */
    public Location stuckPrevention(Location loc, Plot p)
    {
        ThreadLocalRandom r = ThreadLocalRandom.current();

        while (loc.getBlock().getType() != Material.AIR || loc.getBlock().getRelative(BlockFace.UP).getType() != Material.AIR)
        {
            if (loc.getBlock().getType() != Material.AIR && loc.getBlock().getRelative(BlockFace.UP).getType() == Material.AIR)
            {
                // nextInt(-1, 1) excludes its upper bound, so each step shifts x and z by -1 or 0;
                // the climb is 1 block when only the head space is free, and 2 otherwise.
                loc.add(r.nextInt(-1, 1), 1, r.nextInt(-1, 1));
            } else
            {
                loc.add(r.nextInt(-1, 1), 2, r.nextInt(-1, 1));
            }
        }

        return loc;
    }

    /**
     * Moves the whole arena to a plot: sets 18 seconds of viewing, teleports everyone, makes them
     * fly, switches the music, and gives voting items to non-owners when items is true.
     */
    public void voteTeleport(Plot plot, boolean items)
    {
        // 18 gives 15 seconds of voting shown in the action bar, then 3 for the result step in the
        // game task.
        game.game_time = 18;
        game.vote_current = plot;

        for (Player pl : Bukkit.getOnlinePlayers())
        {
            // This plot's music is stopped for everyone before playMusic below starts it again.
            plot.stopMusic(pl);
        }

        for (Player pl : game.getPlayers())
        {
            GamePlayer gp = GamePlayer.getByPlayer(pl);

            // Earlier choices are dropped so a vote counts only for the plot being shown.
            gp.vote = null;

            this.clearPlayer(pl, false, true, true, false, true, true);

            pl.teleport(stuckPrevention(plot.getSpawn().getLocation(), plot));

            // Owners get no voting items for their own plot.
            if (items && plot != Plot.getPlotByPlayer(pl))
            {
                Gui.updateVotingItems(pl);
            }
        }

        for (Player pl : game.getSpectators())
        {
            // Spectators go to the spawn directly, without stuckPrevention.
            pl.teleport(plot.getSpawn().getLocation());
        }

        for (Player pl : Bukkit.getOnlinePlayers())
        {
            pl.setAllowFlight(true);
            pl.setFlying(true);
            plot.setup(pl);
            plot.playMusic(pl);

            if (!game.rewarding_started)
            {
                Utils.sendActionBar(pl, MessageFormat.format(Lang.getString("game.arena.action.vote_ends"), game.game_time - 3));
            }
        }

    }


    /**
     * If no owned plot is unvoted, status still becomes VOTING with game_time at 0, so the next
     * game tick goes straight to rewarding.
     */
    public void startVoting()
    {
        for (Player pl : game.getPlayers())
        {
            pl.setGameMode(GameMode.ADVENTURE);
        }

        Optional<Plot> optional = game.getPlots().stream().filter(p -> !p.vote_status && p.getPlayer() != null).findFirst();

        optional.ifPresent(plot -> game.voteTeleport(plot, true));

        this.status = GameStatus.VOTING;
    }

    public void startLobby()
    {
        for (World w : Bukkit.getWorlds()) // Отключаем автосохранение миров.
        {
            // With autosave off, blocks placed during the match are not saved by the server's
            // periodic world save.
            w.setAutoSave(false);
        }

        // Set before the joins, because joinLobby refuses players unless the status is LOBBY.
        this.status = GameStatus.LOBBY;

        for (Player pl : Bukkit.getOnlinePlayers())
        {
            joinLobby(pl);
        }

        this.recolorPlayer(); // Перекрашиваем все имена у играков в игре

        Spectator.recheckVision(); // Проверяем возможность для спектатора видеть других игроков и спектаторов.

        this.sendStatus(ArenaStatus.Status.WAITING);
    }

    /**
     * Ends the match: sets OFFLINE, disables spectators, resets participants, unassigns their
     * plots and resets scoreboards. With transfer, every player is kicked and the server shutdown
     * is queued for the next game tick.
     */
    public void stopGame(boolean transfer)
    {
        this.status = GameStatus.OFFLINE;

        Spectator.disableAll();

        for (Player pl : this.players)
        {
            this.clearPlayer(pl, true, true, true, true, true, true);

            final Plot p = Plot.getPlotByPlayer(pl);

            if (p != null)
            {
                p.setPlayer(null);
            }
        }

        ScoreboardManager.reset();

        this.players.clear();

        if (transfer)
        {
            for (Player pl : Bukkit.getOnlinePlayers())
            {
                pl.kickPlayer("");
            }

            this.shutdown = true;
        }

        this.sendStatus(ArenaStatus.Status.DISABLED);
    }

    /**
     * Only PLAYING and VOTING move the player; in any other status they stay where they are.
     */
    public void teleportToSpectatorSpawn(Player pl)
    {
        switch (game.getStatus())
        {
            case PLAYING:
                // The filter tests the player, not the plot, so any plot may be chosen when pl is
                // not null.
                this.plots.stream().filter(x -> pl != null).findAny().ifPresent(plot -> game.teleportToPlot(pl, plot));
                break;
            case VOTING:
                this.teleportToPlot(pl, game.vote_current);
                break;
        }
    }

    /**
     * Picks a random lobby spawn; with no spawns, the player is not moved.
     */
    public void teleportToLobby(Player pl)
    {
        ThreadLocalRandom r = ThreadLocalRandom.current();

        if (this.lobby_spawns.size() > 0)
        {
            pl.teleport(this.lobby_spawns.get(r.nextInt(this.lobby_spawns.size())).getLocation());
        }
    }

    /**
     * Stops the plot music before the teleport and starts it again after setup; returns whether
     * Bukkit accepted the teleport.
     */
    public boolean teleportToPlot(Player pl, Plot plot)
    {
        Location loc = plot.getSpawn().getLocation();
        loc = stuckPrevention(loc, plot);

        plot.stopMusic(pl);

        boolean b = pl.teleport(loc);

        plot.setup(pl);
        plot.playMusic(pl);

        return b;
    }

    /**
     * Finds the plot owned by the player and teleports there; returns false if the player owns
     * none.
     */
    public boolean teleportToPlot(Player pl)
    {
        for (Plot plot : plots)
        {
            if (plot.getPlayer() == pl)
            {
                return teleportToPlot(pl, plot);
            }
        }

        return false;
    }


    /**
     * The level shows the seconds left, and the bar fills in proportion: lobby_countdown 60 and
     * countdown 30 give (30 % 60) / 60 = 0.5.
     */
    private void updateCounters()
    {
        for (Player pl : players)
        {
            pl.setLevel(this.countdown);
            pl.setExp(((float) this.countdown % this.lobby_countdown) / this.lobby_countdown);
        }
    }

    @Override
    public String toString()
    {
        return "Game{" +
                "lobby_countdown_started=" + lobby_countdown_started +
                ", countdown=" + countdown +
                ", status=" + status +
                ", spectators=" + spectators +
                ", players=" + players +
                ", plots=" + plots +
                ", lobby_spawns=" + lobby_spawns +
                ", lobby_countdown=" + lobby_countdown +
                ", min_players=" + min_players +
                ", max_players=" + max_players +
                ", lobby_time_type=" + lobby_time_type +
                ", lobby_time_value=" + lobby_time_value +
                ", map_name='" + map_name + '\'' +
                ", game_time=" + game_time +
                ", shutdown=" + shutdown +
                ", winner=" + winner +
                ", tasks=" + tasks +
                ", theme=" + theme +
                '}';
    }
}
