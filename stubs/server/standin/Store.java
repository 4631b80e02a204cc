// Stand-in for the app's backend and chat server: the state both of them hold (users and sessions, rooms and their
// live state, categories, follows and fans, gifts and balances, ad slots, history, settings); the seeded store starts
// with a few anchors, rooms and gifts, the two guards (119 gold, 113 silver) among them at the prices the guard screen
// shows. Every answer of BackendServer and ChatServer is computed from this state and from the request; nothing is
// fetched from anywhere.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** What the stand-in servers hold. Methods are synchronized: the HTTP and chat threads share one store. */
public final class Store {

    /** A user of the app; anchors are users with a room. */
    public static final class Account {
        public final int uid;
        public String nickname;
        public String mobile;
        public String password;
        public int gender = -1;
        public int level = 1;
        /** Balance in diamonds: a confirmed payment, an exchange, a treasure box or a lottery won raises it. */
        public long diamond;
        /** Token packs offered back to this user (the cash-back notice, GuideRoutes); 0 once the user has answered it. */
        public int cashBack;
        /** Cash balance in fen (hundredths of a yuan), exchangeable for diamonds (WalletRoutes). */
        public long cash;
        /** Real-name verified: an anchor needs it (and a mobile number) to get a push stream (LiveRoutes). */
        public boolean realName;
        /** The push stream key last issued to the user as an anchor, or null (LiveRoutes). */
        public String streamKey;
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final List<Integer> history = new ArrayList<>();
        public final Map<String, String> settings = new LinkedHashMap<>();
        /** The props in the user's bag: prop id to count (RoomRoutes bag/info). */
        public final Map<Integer, Integer> bag = new LinkedHashMap<>();
        /** The user's fans medals: anchor uid to the medal points the user has with him (MedalRoutes). */
        public final Map<Integer, Integer> medals = new LinkedHashMap<>();
        /** The anchor uid whose fans medal the user wears, 0 for none (MedalRoutes). */
        public int wornMedal;
        /** The name this user (as an anchor) applied for as his fans medal, awaiting review, or null (MedalRoutes). */
        public String medalNameApplied;
        /** The id of the mount the user rides into rooms (the rider of his chat join notice), 0 for none. */
        public int mount;
        /** Guess chips (竞猜币): bets take them, won guesses pay into them (GuessRoutes, settleGuess). */
        public long chips;

        Account(int uid, String nickname) {
            this.uid = uid;
            this.nickname = nickname;
        }
    }

    /** A live room; owid is the anchor's uid. online counts the chat connections in the room. */
    public static final class Room {
        public final int owid;
        public String title;
        public String slug;
        public boolean live;
        public int starlight;
        public int fight;
        /** When the anchor plans to go live next (text the app shows as is), or null. */
        public String planStart;
        public final AtomicInteger online = new AtomicInteger();
        /** When the current (or last) live began (ms; a room made live, when it was made), and the anchor's fans then (LiveRoutes). */
        public long startedAt;
        public int fansAtStart;
        /** Room managers and silenced users (uids) the anchor set (RoomPanelRoutes). */
        public final Set<Integer> managers = new LinkedHashSet<>();
        public final Set<Integer> silenced = new LinkedHashSet<>();
        /** The lottery the anchor started last in the room, or null (RoomEventRoutes). */
        public Lottery lottery;
        /** The name of the anchor's fans medal, or null when he has none (RoomRoutes). */
        public String fansMedal;
        /**
         * Users on the mic of a voice room, in the order they came on, and those of them muted (RoomRoutes); a live
         * anchor's link-mic partners (AnchorRoutes): a viewer, or another anchor, whose room's linkers hold this anchor.
         */
        public final Set<Integer> linkers = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        /** Who asked the anchor to link, in order: uid to 1 a viewer, 2 an anchor (AnchorRoutes; cleared as the live ends). */
        public final Map<Integer, Integer> applicants = new LinkedHashMap<>();
        /** Logged-in users whose chat connection is in the room (ChatServer join/leave; RoomRoutes members). */
        public final Set<Integer> viewers = Collections.synchronizedSet(new LinkedHashSet<>());
        /** The chat lines said in the room, oldest first (ChatServer chat; RoomRoutes replays them). */
        public final List<Line> said = Collections.synchronizedList(new ArrayList<>());
        /** The likes given in the room (ChatServer zan). */
        public final AtomicInteger likes = new AtomicInteger();
        /** The room's play lines (CDNs, the first the default) and the qualities each serves, by level (RoomRoutes). */
        public final List<String> cdns = new ArrayList<>(List.of("main", "backup"));
        public final List<String> qualities = new ArrayList<>(List.of("标清", "高清"));

        Room(int owid, String title, String slug, boolean live) {
            this.owid = owid;
            this.title = title;
            this.slug = slug;
            this.live = live;
        }
    }

    /** A chat line a user said in a room. */
    public static final class Line {
        public final int uid;
        public final String txt;

        Line(int uid, String txt) {
            this.uid = uid;
            this.txt = txt;
        }
    }

    /** A category of a home tab (tab 1 = index, 2 = game, 3 = pastime); parent 0 for a top entry. */
    public static final class Category {
        public final int id;
        public final int tab;
        public final int parent;
        public final String name;
        public final String slug;
        /** The page its home-tab entry opens (TabBean.cateType: 1 a category, 2/3 a first-level page, 7 the game centre). */
        public int cateType;

        Category(int id, int tab, int parent, String name, String slug) {
            this.id = id;
            this.tab = tab;
            this.cateType = tab;
            this.parent = parent;
            this.name = name;
            this.slug = slug;
        }
    }

    public static final class Gift {
        public final int gid;
        public final String name;
        public final int price;

        Gift(int gid, String name, int price) {
            this.gid = gid;
            this.name = name;
            this.price = price;
        }
    }

    /** One creative of an ad slot. */
    public static final class Creative {
        public final String src;
        public final String link;
        public final String text;
        public final int duration;

        public Creative(String src, String link, String text, int duration) {
            this.src = src;
            this.link = link;
            this.text = text;
            this.duration = duration;
        }
    }

    /** A gift sent in a room: from the user to the anchor of owid, count of gid, at time (ms). */
    public static final class GiftSent {
        public final int from;
        public final int owid;
        public final int gid;
        public final int count;
        public final long time;

        GiftSent(int from, int owid, int gid, int count, long time) {
            this.from = from;
            this.owid = owid;
            this.gid = gid;
            this.count = count;
            this.time = time;
        }
    }

    /** An activity notice the home screen shows as a dialog (position 0 centre, 1 bottom; cycle in days). */
    public static final class Notice {
        public final int id;
        public final String title;
        public final String content;
        public final String pic;
        public final String link;
        public final int position;
        public final int cycle;

        public Notice(int id, String title, String content, String pic, String link, int position, int cycle) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.pic = pic;
            this.link = link;
            this.position = position;
            this.cycle = cycle;
        }
    }

    /** A recorded video (VOD) of an anchor: screen 0 plays landscape, 1 portrait; cid numbers its danmaku thread. */
    public static final class Video {
        public final String videoId;
        public final int owid;
        public final int cid;
        public final String title;
        public final int screen;
        /** Length in seconds. */
        public final int duration;
        /** The danmaku sent on the video, oldest first (VodRoutes). */
        public final List<Danmaku> danmaku = Collections.synchronizedList(new ArrayList<>());
        /** Its place in the anchor's video manager (LiveRoutes): 1 on show, 2 in review, 3 refused (with reason), 4 taken down. */
        public volatile int shelf = 1;
        public volatile String reason;

        Video(String videoId, int owid, int cid, String title, int screen, int duration) {
            this.videoId = videoId;
            this.owid = owid;
            this.cid = cid;
            this.title = title;
            this.screen = screen;
            this.duration = duration;
        }
    }

    /** A danmaku on a video: what a user wrote at timeOffset (seconds into the video). */
    public static final class Danmaku {
        public final int id;
        public final int uid;
        public final String content;
        public final int timeOffset;
        public final long time;

        Danmaku(int id, int uid, String content, int timeOffset, long time) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.timeOffset = timeOffset;
            this.time = time;
        }
    }

    /**
     * A lottery an anchor started in a room, as he saved it (AnchorRoutes); in a command-word lottery (lotType 1) a viewer
     * takes part by saying the word in the room's chat before end (ms); scope 1 lets every viewer in, 2 only the anchor's
     * followers. entries counts each entrant's lines. The prize: giftType 1 is prize diamonds, 2 the anchor's own prize
     * named prizeName; prize is the number given, shared by at most partitionNum winners.
     */
    public static final class Lottery {
        public final int lotId;
        public final int owid;
        public final int lotType;
        public final String word;
        public final int scope;
        public final int giftType;
        public final String prizeName;
        public final int prize;
        public final int partitionNum;
        public final long start;
        public final long end;
        public final Map<Integer, Integer> entries = new LinkedHashMap<>();
        /** Whether it was drawn: a diamond prize is paid to its winners once (AnchorRoutes.winners). */
        boolean paid;

        Lottery(int lotId, int owid, int lotType, String word, int scope, int giftType, String prizeName, int prize,
                int partitionNum, long start, long end) {
            this.lotId = lotId;
            this.owid = owid;
            this.lotType = lotType;
            this.word = word;
            this.scope = scope;
            this.giftType = giftType;
            this.prizeName = prizeName;
            this.prize = prize;
            this.partitionNum = partitionNum;
            this.start = start;
            this.end = end;
        }

        /** The same lottery ending at end (ms), with its entries so far. */
        Lottery endingAt(long end) {
            Lottery ended = new Lottery(lotId, owid, lotType, word, scope, giftType, prizeName, prize, partitionNum, start, end);
            ended.entries.putAll(entries);
            return ended;
        }
    }

    /** A game of the game center: type 1 an H5 game, 2 an app (Android package pkg) to download (GameRoutes). */
    public static final class Game {
        public final int id;
        public final String title;
        public final int type;
        public final String cate;
        public final String desc;
        public final String pkg;

        Game(int id, String title, int type, String cate, String desc, String pkg) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.cate = cate;
            this.desc = desc;
            this.pkg = pkg;
        }
    }

    /** A cash red packet a user sent in a room: money (fen) in num equal shares, open from start (s), one share a user. */
    public static final class RedPacket {
        public final int id;
        public final int owid;
        public final int from;
        public final int money;
        public final int num;
        public final String code;
        public final int start;
        public final Map<Integer, Integer> grabs = new LinkedHashMap<>();

        RedPacket(int id, int owid, int from, int money, int num, String code, int start) {
            this.id = id;
            this.owid = owid;
            this.from = from;
            this.money = money;
            this.num = num;
            this.code = code;
            this.start = start;
        }
    }

    /**
     * A guess the anchor opened in a room: a question with two options (ids 1, 2) at fixed odds, open for bets until
     * end (s); each option takes stakes up to its balance. status 1 open (the app's GuessSubject status).
     */
    public static final class Guess {
        public final int id;
        public final int owid;
        public final String title;
        public final int end;
        public int status = 1;
        public final List<String> options = new ArrayList<>();
        public final List<Float> odds = new ArrayList<>();
        public final List<Integer> stakes = new ArrayList<>();
        public final List<Integer> balances = new ArrayList<>();
        /** The bets placed, in order: {uid, option (1, 2), chips taken} (GuessRoutes). */
        public final List<int[]> bets = new ArrayList<>();
        /** Once settled (status 2): the option that won, and what each bettor got: uid to chips paid (0 if lost). */
        public int winner;
        public final Map<Integer, Integer> awards = new LinkedHashMap<>();

        Guess(int id, int owid, String title, int end) {
            this.id = id;
            this.owid = owid;
            this.title = title;
            this.end = end;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> registerTokens = new ConcurrentHashMap<>();
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<Category> categories = new ArrayList<>();
    private final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    private final Map<Integer, List<Creative>> ads = new LinkedHashMap<>();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> chatHosts = new ArrayList<>();
    private final List<GiftSent> giftsSent = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, List<Object>> configs = new LinkedHashMap<>();
    private final Map<String, Integer> pages = new ConcurrentHashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private int nextVideo = 5001;
    private int nextDanmaku = 1;
    private final Map<Integer, Game> games = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> gameHistory = new LinkedHashMap<>();
    private String latestVersion;
    private String minVersion;
    private String updateTips = "";
    private String updateLink;
    private int nextUid = 10001;
    /** Ids of lotteries, red packets and guesses (RoomEventRoutes). */
    private int nextEventId = 1;
    private final Map<Integer, RedPacket> redPackets = new LinkedHashMap<>();

    /** A store holding the categories, anchors, rooms and gifts the servers start with (the guard gifts among them). */
    public static Store seeded() {
        Store s = new Store();
        s.category(1, 1, 0, "Hot", "hot");
        s.category(2, 2, 0, "Games", "games");
        s.category(3, 2, 2, "Strategy", "strategy");
        s.category(4, 2, 2, "Shooters", "shooters");
        s.category(5, 3, 0, "Pastime", "pastime");
        s.category(6, 3, 5, "Music", "music");
        s.category(7, 3, 5, "Chat", "chat");
        s.room(s.createUser("Ada", null, "anchor"), "Evening strategy", "strategy", true);
        s.room(s.createUser("Bo", null, "anchor"), "Songs on request", "music", true);
        s.room(s.createUser("Cy", null, "anchor"), "Late talk", "chat", false);
        s.gift(1, "Glow stick", 0);
        s.gift(2, "Rose", 10);
        s.gift(3, "Rocket", 500);
        s.gift(WalletRoutes.GOLD_GUARD, "金色守护", 9999);
        s.gift(WalletRoutes.SILVER_GUARD, "银色守护", 999);
        return s;
    }

    // ---- users and sessions

    public synchronized Account createUser(String nickname, String mobile, String password) {
        Account a = new Account(nextUid++, nickname);
        a.mobile = mobile;
        a.password = password;
        accounts.put(a.uid, a);
        return a;
    }

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** The user with this mobile number or nickname, or null. */
    public synchronized Account findAccount(String name) {
        for (Account a : accounts.values()) {
            if (name != null && (name.equals(a.mobile) || name.equals(a.nickname))) {
                return a;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its token. */
    public String openSession(Account a) {
        String token = randomHex(16);
        sessions.put(token, a.uid);
        return token;
    }

    /** The user of a session token, or null for none or an unknown one. */
    public Account sessionUser(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        return uid == null ? null : account(uid);
    }

    public void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Issues a 6-digit SMS code for a mobile number (no SMS is sent: the code stays here). */
    public String issueSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Uses up the code issued for the mobile number if it matches. */
    public boolean checkSmsCode(String mobile, String code) {
        return mobile != null && code != null && smsCodes.remove(mobile, code);
    }

    /** A token that lets the holder register this (verified) mobile number once. */
    public String issueRegisterToken(String mobile) {
        String token = randomHex(8);
        registerTokens.put(token, mobile);
        return token;
    }

    public boolean takeRegisterToken(String token, String mobile) {
        return token != null && mobile != null && registerTokens.remove(token, mobile);
    }

    public synchronized int fans(int uid) {
        int n = 0;
        for (Account a : accounts.values()) {
            n += a.follows.contains(uid) ? 1 : 0;
        }
        return n;
    }

    /** Takes the amount from the user's balance if it is there; false (and nothing taken) otherwise. */
    public synchronized boolean spend(Account a, long amount) {
        if (amount < 0 || a.diamond < amount) {
            return false;
        }
        a.diamond -= amount;
        return true;
    }

    // ---- rooms, categories, gifts, ads

    public synchronized Room room(Account anchor, String title, String slug, boolean live) {
        Room r = new Room(anchor.uid, title, slug, live);
        r.startedAt = live ? System.currentTimeMillis() : 0;
        rooms.put(r.owid, r);
        return r;
    }

    public synchronized Room room(int owid) {
        return rooms.get(owid);
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    public synchronized Category category(int id, int tab, int parent, String name, String slug) {
        Category c = new Category(id, tab, parent, name, slug);
        categories.add(c);
        return c;
    }

    public synchronized List<Category> categories() {
        return new ArrayList<>(categories);
    }

    public synchronized Gift gift(int gid, String name, int price) {
        Gift g = new Gift(gid, name, price);
        gifts.put(gid, g);
        return g;
    }

    public synchronized Gift gift(int gid) {
        return gifts.get(gid);
    }

    /** Every gift, in the order they were added. */
    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts.values());
    }

    /** Adds a creative to an ad slot (pos, e.g. 4012 for the splash screen). */
    public synchronized void addAd(int pos, Creative creative) {
        ads.computeIfAbsent(pos, k -> new ArrayList<>()).add(creative);
    }

    public synchronized List<Creative> ads(int pos) {
        return new ArrayList<>(ads.getOrDefault(pos, Collections.emptyList()));
    }

    /** Records a gift that went out in a room (the chat server calls this once the sender has paid). */
    public synchronized void recordGift(int from, int owid, int gid, int count) {
        giftsSent.add(new GiftSent(from, owid, gid, count, System.currentTimeMillis()));
    }

    /** The gifts sent, newest first. */
    public synchronized List<GiftSent> giftsSent() {
        List<GiftSent> list = new ArrayList<>(giftsSent);
        Collections.reverse(list);
        return list;
    }

    public synchronized void addNotice(Notice notice) {
        notices.add(notice);
    }

    public synchronized List<Notice> notices() {
        return new ArrayList<>(notices);
    }

    /** Items of a config section the app fetches by name (udata "cate", e.g. "app_discover"); replaces the section. */
    public synchronized void putConfig(String cate, List<?> items) {
        configs.put(cate, new ArrayList<>(items));
    }

    /** The items of a config section, or null when the store holds no such section. */
    public synchronized List<Object> config(String cate) {
        List<Object> items = configs.get(cate);
        return items == null ? null : new ArrayList<>(items);
    }

    private final Map<String, byte[]> files = new LinkedHashMap<>();

    /**
     * A file the backend serves for download under files/{name} (e.g. a zip of animations a config section names), or
     * an object the cloud store received (CloudServer).
     */
    public synchronized void putFile(String name, byte[] content) {
        files.put(name, content.clone());
    }

    /** The content of a served file, or null. */
    public synchronized byte[] file(String name) {
        byte[] content = files.get(name);
        return content == null ? null : content.clone();
    }

    /** Hands out 1, 2, 3... for a key: which batch a client asks for next ("change" of a tab). */
    public int nextPage(String key) {
        return pages.merge(key, 1, Integer::sum);
    }

    // ---- videos (VodRoutes)

    /** Adds a recorded video of the anchor; its id and danmaku thread (cid) are numbered from 5001. */
    public synchronized Video addVideo(Account anchor, String title, int screen, int duration) {
        int n = nextVideo++;
        Video v = new Video(String.valueOf(n), anchor.uid, n, title, screen, duration);
        videos.put(v.videoId, v);
        return v;
    }

    /** The video with this id or danmaku thread (cid), or null. */
    public synchronized Video video(String idOrCid) {
        for (Video v : videos.values()) {
            if (v.videoId.equals(idOrCid) || String.valueOf(v.cid).equals(idOrCid)) {
                return v;
            }
        }
        return null;
    }

    public synchronized List<Video> videos() {
        return new ArrayList<>(videos.values());
    }

    /** Records a danmaku the user wrote at timeOffset seconds into the video. */
    public synchronized Danmaku addDanmaku(Video video, Account from, String content, int timeOffset) {
        Danmaku d = new Danmaku(nextDanmaku++, from.uid, content, timeOffset, System.currentTimeMillis());
        video.danmaku.add(d);
        return d;
    }

    /** A chat line in a room: an entry of the room's running lottery when it is the word and the user may take part. */
    public synchronized void chatLine(Account a, int owid, String txt) {
        Room room = rooms.get(owid);
        if (room != null) {
            room.said.add(new Line(a.uid, txt));
        }
        Lottery lot = room == null ? null : room.lottery;
        if (lot != null && System.currentTimeMillis() < lot.end && lot.word.equals(txt) && a.uid != owid
                && (lot.scope != 2 || a.follows.contains(owid))) {
            lot.entries.merge(a.uid, 1, Integer::sum);
        }
    }

    // ---- game center (GameRoutes)

    public synchronized Game game(int id, String title, int type, String cate, String desc, String pkg) {
        Game g = new Game(id, title, type, cate, desc, pkg);
        games.put(id, g);
        return g;
    }

    public synchronized Game game(int id) {
        return games.get(id);
    }

    public synchronized List<Game> games() {
        return new ArrayList<>(games.values());
    }

    /** Puts the game first in the user's played-games history. */
    public synchronized void playedGame(Account a, Game g) {
        List<Integer> list = gameHistory.computeIfAbsent(a.uid, k -> new ArrayList<>());
        list.remove(Integer.valueOf(g.id));
        list.add(0, g.id);
    }

    /** The ids of the games the user played, last played first; a mutable copy. */
    public synchronized List<Integer> gameHistory(Account a) {
        return new ArrayList<>(gameHistory.getOrDefault(a.uid, Collections.emptyList()));
    }

    public synchronized void forgetGame(Account a, int gameId) {
        List<Integer> list = gameHistory.get(a.uid);
        if (list != null) {
            list.remove(Integer.valueOf(gameId));
        }
    }

    public synchronized RedPacket sendRedPacket(Account from, Room room, int money, int num, String code, int delaySeconds) {
        RedPacket p = new RedPacket(nextEventId++, room.owid, from.uid, money, num, code,
                (int) (System.currentTimeMillis() / 1000) + delaySeconds);
        redPackets.put(p.id, p);
        return p;
    }

    public synchronized RedPacket redPacket(int id) {
        return redPackets.get(id);
    }

    /** The red packet sent last, or null. */
    public synchronized RedPacket lastRedPacket() {
        RedPacket last = null;
        for (RedPacket p : redPackets.values()) {
            last = p;
        }
        return last;
    }

    private final Map<Integer, Guess> guesses = new LinkedHashMap<>();

    /** The anchor opens a guess in the room: open for seconds, each option at its odds taking up to 10000 in stakes. */
    public synchronized Guess openGuess(Room room, String title, int seconds, String option1, float odd1, String option2, float odd2) {
        Guess g = new Guess(nextEventId++, room.owid, title, (int) (System.currentTimeMillis() / 1000) + seconds);
        g.options.add(option1);
        g.options.add(option2);
        g.odds.add(odd1);
        g.odds.add(odd2);
        for (int i = 0; i < 2; i++) {
            g.stakes.add(0);
            g.balances.add(10000);
        }
        guesses.put(g.id, g);
        return g;
    }

    public synchronized Guess guess(int id) {
        return guesses.get(id);
    }

    /**
     * The anchor settles the guess: option winner (1, 2) won; each bet on it pays its chips times the option's odds
     * (rounded) into the bettor's chips; every bettor's award is kept in the guess's awards.
     */
    public synchronized void settleGuess(Guess g, int winner) {
        g.status = 2;
        g.winner = winner;
        for (int[] bet : g.bets) {
            int award = bet[1] == winner ? Math.round(bet[2] * g.odds.get(winner - 1)) : 0;
            g.awards.merge(bet[0], award, Integer::sum);
            accounts.get(bet[0]).chips += award;
        }
    }

    /** The guesses of a room, oldest first. */
    public synchronized List<Guess> guesses(int owid) {
        List<Guess> list = new ArrayList<>();
        for (Guess g : guesses.values()) {
            if (g.owid == owid) {
                list.add(g);
            }
        }
        return list;
    }

    /**
     * A gift PK the anchor of room apply started against the anchor of room accept: from start to end (s); winner is the
     * anchor who won one ended before its time (the other surrendered), else 0.
     */
    public static final class GiftPk {
        public final int apply;
        public final int accept;
        public final String title;
        public final int start;
        public final int end;
        public int winner;

        GiftPk(int apply, int accept, String title, int start, int end) {
            this.apply = apply;
            this.accept = accept;
            this.title = title;
            this.start = start;
            this.end = end;
        }

        /** Whether the PK runs now. */
        public boolean running() {
            return winner == 0 && System.currentTimeMillis() / 1000 < end;
        }

        /** The PK score of a side: the price of the gifts sent in its room while the PK ran. */
        public int score(Store store, int owid) {
            int score = 0;
            for (GiftSent sent : store.giftsSent()) {
                Gift gift = store.gift(sent.gid);
                if (sent.owid == owid && sent.time / 1000 >= start && sent.time / 1000 <= end && gift != null) {
                    score += gift.price * sent.count;
                }
            }
            return score;
        }
    }

    private final Map<Integer, GiftPk> giftPks = new LinkedHashMap<>();

    /** The anchor of room apply starts a gift PK with the anchor of room accept, for seconds (ChatServer announces it). */
    public synchronized GiftPk startGiftPk(Room apply, Room accept, String title, int seconds) {
        int now = (int) (System.currentTimeMillis() / 1000);
        GiftPk pk = new GiftPk(apply.owid, accept.owid, title, now, now + seconds);
        giftPks.put(apply.owid, pk);
        giftPks.put(accept.owid, pk);
        return pk;
    }

    /** The gift PK a room takes part in, or null. */
    public synchronized GiftPk giftPk(int owid) {
        return giftPks.get(owid);
    }

    /** The gift PK room owid runs in ends now, the anchor of room winner winning it; null when none runs. */
    public synchronized GiftPk endGiftPk(int owid, int winner) {
        GiftPk pk = giftPks.get(owid);
        if (pk == null || !pk.running() || (winner != pk.apply && winner != pk.accept)) {
            return null;
        }
        GiftPk ended = new GiftPk(pk.apply, pk.accept, pk.title, pk.start, (int) (System.currentTimeMillis() / 1000));
        ended.winner = winner;
        giftPks.put(pk.apply, ended);
        giftPks.put(pk.accept, ended);
        return ended;
    }

    /** Told of a gift PK between linked anchors (LinkPkRoutes): what ("Apply", "Refuse", "Accept", "End"), by whom, to whom. */
    public interface LinkPkListener {
        void changed(String what, int from, int to);
    }

    /** The chat server, once started, tells the anchors and their rooms (ChatServer.linkPkChanged). */
    public volatile LinkPkListener linkPkChanged = (what, from, to) -> { };

    /**
     * A treasure box dropped in a room: it can be opened from start (s) for alive seconds; its prize (diamonds) is
     * shared among the first shares users who open it (grabs: uid to diamonds won). key is the box's secret.
     */
    public static final class Box {
        public final int id;
        public final int owid;
        public final int key;
        public final int start;
        public final int alive;
        public final int prize;
        public final int shares;
        public final Map<Integer, Integer> grabs = new LinkedHashMap<>();

        Box(int id, int owid, int key, int start, int alive, int prize, int shares) {
            this.id = id;
            this.owid = owid;
            this.key = key;
            this.start = start;
            this.alive = alive;
            this.prize = prize;
            this.shares = shares;
        }
    }

    private final Map<Integer, Box> boxes = new LinkedHashMap<>();

    /** A box of prize diamonds for shares users drops in the room, to be opened after delaySeconds (ChatServer announces it). */
    public synchronized Box dropBox(Room room, int prize, int shares, int delaySeconds, int aliveSeconds) {
        Box b = new Box(nextEventId++, room.owid, 1000 + RANDOM.nextInt(9000),
                (int) (System.currentTimeMillis() / 1000) + delaySeconds, aliveSeconds, prize, shares);
        boxes.put(b.id, b);
        return b;
    }

    public synchronized Box box(int id) {
        return boxes.get(id);
    }

    // ---- the app's update

    /**
     * The version the app should run: latest (e.g. "3.3.0"), with tips and the download link; an app below
     * min (may be null) must update. latest null: no update is offered.
     */
    public synchronized void setUpdate(String latest, String min, String tips, String link) {
        latestVersion = latest;
        minVersion = min;
        updateTips = tips == null ? "" : tips;
        updateLink = link;
    }

    public synchronized String latestVersion() {
        return latestVersion;
    }

    public synchronized String minVersion() {
        return minVersion;
    }

    public synchronized String updateTips() {
        return updateTips;
    }

    public synchronized String updateLink() {
        return updateLink;
    }

    // ---- anchor covers

    /** An anchor's room cover: 0 none, 1 in review, 2 approved, 3 refused (info says why); the uploaded part names. */
    public static final class Cover {
        public int status;
        public String square = "";
        public String rectangle = "";
        public String info = "";
    }

    private final Map<Integer, Cover> covers = new LinkedHashMap<>();

    /** The anchor's cover (created with status 0 on first use). */
    public synchronized Cover cover(int uid) {
        return covers.computeIfAbsent(uid, k -> new Cover());
    }

    /** The next id of a room event (lottery, red packet, guess, box): an anchor's saved lottery takes one (AnchorRoutes). */
    public synchronized int nextEventId() {
        return nextEventId++;
    }

    /** The anchor deleted the video (AnchorRoutes). */
    public synchronized void removeVideo(Video video) {
        videos.remove(video.videoId);
    }

    // ---- settings of the servers themselves

    /** Told when a user's rights in a room change (status 4/-4 manager, 2/-2 silenced). */
    public interface RightsListener {
        void change(int owid, int uid, int status);
    }

    /** The chat server, once started, tells the room (ChatServer.announceManager). */
    public volatile RightsListener rightsChanged = (owid, uid, status) -> { };

    /** A room's lottery started or ended (AnchorRoutes): the chat server, once started, tells the room (ChatServer). */
    public volatile java.util.function.IntConsumer lotteryChanged = owid -> { };

    /** A user sent a red packet (RedPacketRoutes): the chat server, once started, announces it in its room. */
    public volatile java.util.function.IntConsumer redPacketSent = id -> { };

    /** Told when a link-mic of the anchor owid with uid, a viewer (type 1) or an anchor (type 2), starts or ends. */
    public interface LinkListener {
        void change(int owid, int uid, int type, boolean linked);
    }

    /** A link-mic started or ended (AnchorRoutes): the chat server, once started, tells both sides (ChatServer.linkChanged). */
    public volatile LinkListener linkChanged = (owid, uid, type, linked) -> { };

    /** A viewer left the link of the anchor owid himself (AnchorRoutes.quitLink): the chat server tells the anchor. */
    public volatile java.util.function.IntConsumer linkQuit = owid -> { };

    /** Chat hosts the app config names (set when a ChatServer starts on this store). */
    public synchronized void addChatHost(String host) {
        if (!chatHosts.contains(host)) {
            chatHosts.add(host);
        }
    }

    public synchronized List<String> chatHosts() {
        return new ArrayList<>(chatHosts);
    }

    /** Analytics events and other posts the app sent, one line each. */
    public List<String> events() {
        return events;
    }

    /** The names of the files held, in the order they came. */
    public synchronized List<String> fileNames() {
        return new ArrayList<>(files.keySet());
    }

    // ---- uploads to the cloud store (UploadRoutes, CloudServer)

    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();

    /** A token that lets its holder upload to the cloud store under this key. */
    public String issueUploadToken(String key) {
        String token = randomHex(16);
        uploadTokens.put(token, key);
        return token;
    }

    /** The key an upload token was issued for, or null. */
    public String uploadKey(String token) {
        return token == null ? null : uploadTokens.get(token);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
