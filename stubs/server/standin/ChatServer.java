// Stand-in for the app's chat server: a Netty server on 127.0.0.1 (port 8888, the port the app's RoomAppConfig
// pairs with every chat host, or any given port) speaking the app's framing (a 16-byte big-endian header of
// sequence, payload length, service id = CRC32 of the service name, CRC32 of the payload; then the payload) and its
// Wire messages (la.ixlevel.live.proto.gateway). It accepts the login (a session of the Store, or a guest with uid 0),
// answers heartbeats, joins rooms of the Store and relays a chat message, a like, a paid gift or a prop of the bag sent
// in a room to every connection in that room (a colour line, one whose text attribute carries a colour, is paid from the
// sender's balance at RoomEventRoutes.COLOUR_LINE_PRICE and, like a gift, not sent when it is short; a line that is the
// word of the room's lottery enters the speaker; a big gift opens a portal in the other rooms; a gift in a room of a
// running gift PK sends the PK's scores to both rooms),
// tells an anchor of a gift PK a linked anchor asked him for, refused or accepted (LinkPkRoutes: an accepted PK's state
// goes to both rooms, and its end when one anchor quits it), tells a room of a user's rights changed by its anchor, of its online count
// as it changes (a live room), of its nobles as one comes or leaves, of the anchor's lottery when it starts and ends
// (AnchorRoutes: its type and prize as the anchor saved them; the result from AnchorRoutes.winners, each winner's share
// of the prize, paid to him once for a diamond prize, what they leave going back to the anchor), of a red packet a user sent
// (RedPacketRoutes), of a link-mic the anchor starts or ends or a linker leaves (AnchorRoutes create_link / delete_link /
// quit_link: the other side hears the accept or the close, a viewer who quits and his anchor the close of his link (the
// anchor's through Store.linkQuit), the rooms of the link its state, as Gateway.Link.Broadcast and as the
// Gateway.GeneralMessage.Notify "Room.Room.Link.Broadcast" with the linkers now, which a voice room's seats follow), and a test can
// announce a room event the Store holds (announceLottery, announceLotteryResult, announceRedPacket, announceGuesses, announceGuessAward, announceGiftPk, announceBox, announceLinkAccept, endLive, resumeLive). The payload goes out and is read as the plain encoded message: the app passes it through
// la.ixlevel.live.socket.encrype.WebSocket, which must leave it unchanged for this server to read it.
package standin;

import com.squareup.wire.Message;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

import la.ixlevel.live.proto.gateway.BagNotify;
import la.ixlevel.live.proto.gateway.BagUp;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.LiveData;
import la.ixlevel.live.proto.gateway.LoginReq;
import la.ixlevel.live.proto.gateway.LoginResp;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.PortalSendNotify;
import la.ixlevel.live.proto.gateway.PortalSendNotifyUser;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RetetionAttr;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomLotAttrs;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.socket.SocketThreadController;

public final class ChatServer implements AutoCloseable {

    public static final String HOST = "127.0.0.1";
    /** The port the app connects to on every chat host. */
    public static final int DEFAULT_PORT = 8888;
    public static final int HEADER_SIZE = 16;
    /** Live status of a room in LiveData (the app's ProtocolUtil.STATUS_LIVING / STATUS_CLOSED). */
    static final int STATUS_LIVING = 2;
    static final int STATUS_CLOSED = 0;

    /** Handles one message of a service. */
    interface Handler {
        void handle(Connection c, byte[] payload) throws Exception;
    }

    /** What the server knows of one connection. */
    static final class Connection {
        final Channel channel;
        boolean loggedIn;
        Store.Account account;
        int owid;

        Connection(Channel channel) {
            this.channel = channel;
        }

        int uid() {
            return account == null ? 0 : account.uid;
        }
    }

    private static final AttributeKey<Connection> CONNECTION = AttributeKey.valueOf("standin.connection");

    private final Store store;
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<Integer, ChannelGroup> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private final AtomicInteger comboIds = new AtomicInteger();
    private NioEventLoopGroup boss;
    private NioEventLoopGroup workers;
    private Channel serverChannel;

    private ChatServer(Store store) {
        this.store = store;
        store.linkPkChanged = this::linkPkChanged;
        on("Gateway.Login.Req", this::login);
        on("Gateway.RoomJoin.Req", this::join);
        on("Gateway.RoomLeave.Up", (c, p) -> leave(c, RoomLeaveReq.ADAPTER.decode(p).owid));
        on("Gateway.Chat.Up", this::chat);
        on("Gateway.Gift.Up", this::gift);
        on("Gateway.Zan.Up", this::zan);
        on("Gateway.Bag.Up", this::bag);
        store.rightsChanged = this::announceManager;
        store.lotteryChanged = this::lotteryChanged;
        store.redPacketSent = this::announceRedPacket;
        store.linkChanged = this::linkChanged;
        store.linkQuit = owid -> toUser(owid, "Gateway.Link.Close", new la.ixlevel.live.proto.gateway.LinkClose.Builder()
                .setOwid(owid).setApplyCount(store.room(owid).applicants.size()).build());
    }

    /** Starts on 127.0.0.1:port (0 for a free one) over the store, and names the host in the store's app config. */
    public static ChatServer start(Store store, int port) throws Exception {
        ChatServer server = new ChatServer(store);
        server.boss = new NioEventLoopGroup(1);
        server.workers = new NioEventLoopGroup(2);
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(server.boss, server.workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.attr(CONNECTION).set(new Connection(ch));
                        // the same frame splitting as the app's SocketThread
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1024 * 1000, 4, 4, 8, 0));
                        ch.pipeline().addLast(server.new FrameHandler());
                    }
                });
        try {
            server.serverChannel = bootstrap.bind(new InetSocketAddress(HOST, port)).sync().channel();
        } catch (Exception e) {
            server.boss.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            server.workers.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            throw e;
        }
        store.addChatHost(HOST);
        return server;
    }

    public int port() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    /** How many connections are in the room now. */
    public int online(int owid) {
        ChannelGroup group = rooms.get(owid);
        return group == null ? 0 : group.size();
    }

    @Override
    public void close() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
            for (ChannelGroup group : rooms.values()) {
                group.close().syncUninterruptibly();
            }
            boss.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
            workers.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
            serverChannel = null;
        }
    }

    // ---- framing

    /** The app's service id of a name (SocketThreadController.hashServiceName). */
    public static int serviceId(String name) {
        return SocketThreadController.hashServiceName(name);
    }

    /** One frame: header (sequence, length, service, CRC32 of the payload) and the payload. */
    public static ByteBuf frame(int sequence, int service, byte[] payload) {
        CRC32 crc = new CRC32();
        crc.update(payload);
        ByteBuf buf = Unpooled.buffer(HEADER_SIZE + payload.length);
        buf.writeInt(sequence).writeInt(payload.length).writeInt(service).writeInt((int) crc.getValue()).writeBytes(payload);
        return buf;
    }

    private void on(String service, Handler handler) {
        handlers.put(serviceId(service), handler);
    }

    private void send(Channel ch, String service, Message<?, ?> message) {
        ch.writeAndFlush(frame(sequence.getAndIncrement(), serviceId(service), message.encode()));
    }

    private void broadcast(int owid, String service, Message<?, ?> message) {
        ChannelGroup group = rooms.get(owid);
        if (group != null) {
            group.writeAndFlush(frame(sequence.getAndIncrement(), serviceId(service), message.encode()));
        }
    }

    private final class FrameHandler extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf buf) throws Exception {
            buf.readInt();
            int length = buf.readInt();
            int service = buf.readInt();
            buf.readInt();
            byte[] payload = new byte[Math.max(0, Math.min(length, buf.readableBytes()))];
            buf.readBytes(payload);
            Connection c = ctx.channel().attr(CONNECTION).get();
            if (service == 0) {
                // heartbeat: answered with an empty frame of service 0
                ctx.writeAndFlush(frame(sequence.getAndIncrement(), 0, new byte[0]));
                return;
            }
            Handler handler = handlers.get(service);
            if (handler == null) {
                System.err.println("[chat stand-in] no handler for service " + service);
                return;
            }
            handler.handle(c, payload);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            Connection c = ctx.channel().attr(CONNECTION).get();
            leave(c, c.owid);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            System.err.println("[chat stand-in] " + cause);
            ctx.close();
        }
    }

    // ---- services

    /** uid 0 is a guest; any other uid must come with a session token of the Store as pwd. */
    private void login(Connection c, byte[] payload) throws Exception {
        LoginReq req = LoginReq.ADAPTER.decode(payload);
        int uid = req.uid == null ? 0 : req.uid;
        Store.Account account = uid == 0 ? null : store.sessionUser(req.pwd);
        boolean accepted = uid == 0 || (account != null && account.uid == uid);
        c.loggedIn = accepted;
        c.account = accepted ? account : null;
        send(c.channel, "Gateway.Login.Resp", new LoginResp.LoginRespBuilder().setStatus(accepted ? 0 : 1).setUid(uid).build());
    }

    private void join(Connection c, byte[] payload) throws Exception {
        int owid = RoomJoinReq.ADAPTER.decode(payload).owid;
        Store.Room room = store.room(owid);
        if (!c.loggedIn || room == null) {
            send(c.channel, "Gateway.RoomJoin.Resp", new RoomJoinResp.Builder().setCode(c.loggedIn ? 404 : 401).setOwid(owid).build());
            return;
        }
        boolean joined = c.owid != owid;
        if (joined) {
            leave(c, c.owid);
            rooms.computeIfAbsent(owid, k -> new DefaultChannelGroup(GlobalEventExecutor.INSTANCE)).add(c.channel);
            room.online.incrementAndGet();
            if (c.account != null) {
                room.viewers.add(c.account.uid);
            }
            c.owid = owid;
        }
        if (c.account != null) {
            synchronized (store) {
                c.account.history.remove(Integer.valueOf(owid));
                c.account.history.add(0, owid);
            }
        }
        LiveData live = liveData(room);
        send(c.channel, "Gateway.RoomJoin.Resp", new RoomJoinResp.Builder().setCode(0).setOwid(owid)
                .setRoomAttr(roomAttr(c)).setLiveData(live).setOptionalTextColors(Collections.emptyList()).setBanMode(0).build());
        broadcast(owid, "Gateway.RoomJoin.Notify", new RoomJoinNotify.RoomJoinNotifyBuilder().setOwid(owid)
                .setRoomAttr(roomAttr(c)).setUser(user(c)).build());
        if (joined) {
            roomChanged(room, c.account);
        }
    }

    /** Takes the connection out of the room it is in, if that is the given one. */
    private void leave(Connection c, Integer owid) {
        if (owid == null || owid == 0 || owid != c.owid) {
            return;
        }
        ChannelGroup group = rooms.get(owid);
        if (group != null) {
            group.remove(c.channel);
        }
        Store.Room room = store.room(owid);
        if (room != null) {
            room.online.decrementAndGet();
            if (c.account != null) {
                room.viewers.remove(c.account.uid);
            }
        }
        c.owid = 0;
        if (room != null) {
            roomChanged(room, c.account);
        }
    }

    /**
     * Someone came into the room or left it: a live room hears its online count (Gateway.RoomUpdate.Notify, the
     * Store's Room.online), and when the one who came or left is a noble in force, the room's nobles
     * (Gateway.NoblemanInfo.NotifyNew: its viewers with a noble rank in force, highest first).
     */
    private void roomChanged(Store.Room room, Store.Account who) {
        if (room.live) {
            broadcast(room.owid, "Gateway.RoomUpdate.Notify", new la.ixlevel.live.proto.gateway.RoomUpdateNotify.Builder()
                    .setOwid(room.owid).setLiveData(liveData(room)).build());
        }
        if (who == null || !isNoble(who)) {
            return;
        }
        java.util.List<User> nobles = new java.util.ArrayList<>();
        for (Store.Account a : nobles(room)) {
            Integer weight = (Integer) WalletRoutes.nobleJson(a).get("weight");
            nobles.add(new User.Builder().setUid(a.uid).setNickname(a.nickname).setLevel(a.level).setGender(a.gender)
                    .setGuard(0).setRider(a.mount).setStatus(0).setPortrait("")
                    .setNobleInfo(new la.ixlevel.live.proto.gateway.NoblemanExt.Builder().setLevel(weight).setWeight(weight)
                            .setStatus(0).setRoomHide(0).build()).build());
        }
        broadcast(room.owid, "Gateway.NoblemanInfo.NotifyNew", new la.ixlevel.live.proto.gateway.NobleListNotifyNew.Builder()
                .setOwid(room.owid).setNoblemanCountNew(nobles.size()).setNoblemanList(nobles)
                .setTs((int) (System.currentTimeMillis() / 1000)).build());
    }

    static boolean isNoble(Store.Account a) {
        Map<String, Object> noble = WalletRoutes.nobleJson(a);
        return noble != null && noble.get("status").equals(0);
    }

    /** The room's viewers with a noble rank in force, highest rank first. */
    private java.util.List<Store.Account> nobles(Store.Room room) {
        java.util.List<Store.Account> nobles = new java.util.ArrayList<>();
        synchronized (room.viewers) {
            for (int uid : room.viewers) {
                if (isNoble(store.account(uid))) {
                    nobles.add(store.account(uid));
                }
            }
        }
        nobles.sort(java.util.Comparator.comparingInt(a -> -(Integer) WalletRoutes.nobleJson(a).get("weight")));
        return nobles;
    }

    private LiveData liveData(Store.Room room) {
        return new LiveData.LiveDataBuilder().setOnline(room.online.get()).setStarlight(room.starlight)
                .setFight(room.fight).setStatus(room.live ? STATUS_LIVING : STATUS_CLOSED).setOnlineNobleman(0)
                .setOnlineNoblemanNew(nobles(room).size()).build();
    }

    /**
     * A logged-in user's chat line goes to every connection in the user's room, the sender's too; a colour line (its
     * text attribute carries a colour) goes out only when the sender's balance pays the colour-comment price.
     */
    private void chat(Connection c, byte[] payload) throws Exception {
        ChatUp up = ChatUp.ADAPTER.decode(payload);
        if (c.account == null || c.owid == 0 || up.txt == null || up.txt.trim().isEmpty() || up.attribe != null
                && up.attribe.color != null && !store.spend(c.account, RoomEventRoutes.COLOUR_LINE_PRICE)) {
            return;
        }
        store.chatLine(c.account, c.owid, up.txt);
        broadcast(c.owid, "Gateway.Chat.Notify", new ChatNotify.Builder().setOwid(c.owid).setRoomAttr(roomAttr(c))
                .setUser(user(c)).setType(up.type == null ? 0 : up.type).setTxt(up.txt).setColor(up.textColor)
                .setToUsers(up.atUsers).setTextAttr(up.attribe).setPlatForm("android").build());
    }

    /**
     * A gift goes out only when the sender's balance pays for it (a free gift costs nothing); the notice says it was
     * paid from the balance (consumeType 1, a field the app reads on every gift notice).
     */
    private void gift(Connection c, byte[] payload) throws Exception {
        GiftUp up = GiftUp.ADAPTER.decode(payload);
        Store.Gift gift = store.gift(up.gid);
        Store.Room room = store.room(up.owid);
        int count = up.count == null || up.count < 1 ? 1 : up.count;
        if (c.account == null || gift == null || room == null || c.owid != up.owid
                || !store.spend(c.account, (long) gift.price * count)) {
            return;
        }
        giveGift(c, room, gift, count, up.attrId);
    }

    /**
     * A gift goes out in the sender's room: the room's fight and starlight grow by its price, every connection there
     * hears it (combo: the gifts it holds, as the lists show "x" + combo), and a big one (RoomExtraRoutes.PORTAL_PRICE)
     * in a live room opens a portal to it in every other room (Gateway.Portal.Send).
     */
    private void giveGift(Connection c, Store.Room room, Store.Gift gift, int count, Integer attrId) {
        int starlight;
        synchronized (store) {
            room.fight += gift.price * count;
            starlight = room.starlight += gift.price * count;
        }
        store.recordGift(c.account.uid, room.owid, gift.gid, count);
        if (store.giftPk(room.owid) != null && store.giftPk(room.owid).running()) {
            announceGiftPk(room.owid);
        }
        broadcast(room.owid, "Gateway.Gift.Notify", new GiftNotify.GiftNotifyBuilder().setOwid(room.owid)
                .setRoomAttr(roomAttr(c)).setUser(user(c)).setCombo(count).setComboId(comboIds.incrementAndGet())
                .setGid(gift.gid).setAttrId(attrId).setCount(count).setNewCount(count).setNewCombo(1)
                .setStarlight(starlight).setConsumeType(1).build());
        if (gift.price < RoomExtraRoutes.PORTAL_PRICE || !room.live) {
            return;
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        Store.Account anchor = store.account(room.owid);
        Store.Category category = RoomRoutes.category(store, room);
        PortalSendNotify portal = new PortalSendNotify.PortalSendNotifyBuilder().setGid(gift.gid).setAttrId(gift.gid)
                .setUser(new PortalSendNotifyUser.PortalSendNotifyUserBuilder().setUid(c.account.uid).setNickname(c.account.nickname).build())
                .setAnchor(new PortalSendNotifyUser.PortalSendNotifyUserBuilder().setUid(anchor.uid).setNickname(anchor.nickname).build())
                .setText(RoomExtraRoutes.portalText(gift)).setShowTime(RoomExtraRoutes.PORTAL_SHOW_SECONDS)
                .setExpireTime(now + RoomExtraRoutes.PORTAL_SECONDS).setDateline(now).setLandscape(0)
                .setPlayerType(RoomRoutes.playerType(store, room)).setCateId(category == null ? 0 : category.id).build();
        for (int owid : rooms.keySet()) {
            if (owid != room.owid) {
                broadcast(owid, "Gateway.Portal.Send", portal);
            }
        }
    }

    /**
     * A prop of the sender's bag (Gateway.Bag.Up) goes to the anchor as the gift of its id: it leaves Account.bag, goes
     * out as that gift, and the sender hears what he holds of it now (Gateway.Bag.Notify).
     */
    private void bag(Connection c, byte[] payload) throws Exception {
        BagUp up = BagUp.ADAPTER.decode(payload);
        Store.Gift gift = store.gift(up.pid);
        Store.Room room = store.room(c.owid);
        int count = up.count == null || up.count < 1 ? 1 : up.count;
        int left;
        synchronized (store) {
            Integer held = c.account == null ? null : c.account.bag.get(up.pid);
            if (held == null || held < count || gift == null || room == null || up.owid == null || up.owid != c.owid) {
                return;
            }
            left = held - count;
            if (left == 0) {
                c.account.bag.remove(up.pid);
            } else {
                c.account.bag.put(up.pid, left);
            }
        }
        giveGift(c, room, gift, count, gift.gid);
        send(c.channel, "Gateway.Bag.Notify", new BagNotify.BagNotifyBuilder().setUid(c.account.uid).setPid(up.pid)
                .setNum(left).build());
    }

    /**
     * Gateway.Manager.Notify: the anchor (or a manager) changed the rights of user uid in room owid (status 4/-4
     * manager, 2/-2 silenced, RoomPanelRoutes); everyone in the room hears it, with the user's rights now.
     */
    void announceManager(int owid, int uid, int status) {
        Store.Account a = store.account(uid);
        broadcast(owid, "Gateway.Manager.Notify", new ManagerNotify.ManagerNotifyBuilder().setOwid(owid).setStatus(status)
                .setRoomAttr(new RoomAttr.Builder().setPriv(RoomPanelRoutes.priv(store, store.room(owid), uid)).setGuard(0)
                        .setMedal(0).setLevel(0).build())
                .setUser(new User.Builder().setUid(uid).setNickname(a.nickname).setLevel(a.level).setGender(a.gender)
                        .setGuard(0).setRider(a.mount).setStatus(0).build()).build());
    }

    /**
     * A like (Gateway.Zan.Up) in the room the sender is in: counted in the Store's room and relayed as
     * Gateway.Zan.Notify, with the sender and his heart color, to every connection there, the sender's too (the app
     * leaves its own likes out of the hearts it draws for others).
     */
    private void zan(Connection c, byte[] payload) throws Exception {
        la.ixlevel.live.proto.gateway.ZanUp up = la.ixlevel.live.proto.gateway.ZanUp.ADAPTER.decode(payload);
        Store.Room room = store.room(c.owid);
        if (!c.loggedIn || room == null || up.owid == null || up.owid != c.owid) {
            return;
        }
        room.likes.incrementAndGet();
        broadcast(c.owid, "Gateway.Zan.Notify", new la.ixlevel.live.proto.gateway.ZanNotify.Builder().setOwid(c.owid)
                .setRoomAttr(roomAttr(c)).setUser(user(c)).setColor(up.color).build());
    }

    // ---- room events the anchor or the backend starts (a test calls these once the Store holds the event)

    /**
     * Gateway.RoomLot.Start: the lottery the anchor of owid started (activity/roomlot/start, AnchorRoutes), its type and
     * prize as he saved them, goes to everyone in the room.
     */
    public void announceLottery(int owid) {
        Store.Lottery lot = store.room(owid).lottery;
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        broadcast(owid, "Gateway.RoomLot.Start", new RoomLotStart.Builder().setLotId(lot.lotId).setOwid(owid).setUid(owid)
                .setLotType(lot.lotType).setLotStatus(1).setGiftType(lot.giftType).setGiftTotalNum(lot.prize)
                .setPartitionNum(lot.partitionNum).setScope(lot.scope)
                .setDuration((int) ((lot.end - lot.start) / 1000)).setStartTime(time.format(new java.util.Date(lot.start)))
                .setEndTime(time.format(new java.util.Date(lot.end)))
                .setAttrs(new RoomLotAttrs.AttrsBuilder().setWord(lot.word).setCommentType(0).setPrizeName(lot.prizeName)
                        .setChargeLimit(0).build()).build());
    }

    /**
     * The room's lottery started or ended (AnchorRoutes): a running one is announced (announceLottery) and its result
     * goes out when it ends, unless it ended or changed before; an ended one's result goes out now.
     */
    void lotteryChanged(int owid) {
        Store.Lottery lot = store.room(owid).lottery;
        if (lot == null) {
            return;
        }
        if (System.currentTimeMillis() >= lot.end) {
            announceLotteryResult(owid);
            return;
        }
        announceLottery(owid);
        workers.schedule(() -> {
            if (store.room(owid).lottery == lot) {
                announceLotteryResult(owid);
            }
        }, lot.end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    /** Gateway.RoomLot.Result: the winners of the room's ended lottery (AnchorRoutes.winners) go to everyone in it. */
    public void announceLotteryResult(int owid) {
        Store.Lottery lot = store.room(owid).lottery;
        java.util.List<la.ixlevel.live.proto.gateway.RoomLotWinUser> winners = new java.util.ArrayList<>();
        java.util.List<Integer> drawn = AnchorRoutes.winners(store, lot);
        for (int uid : drawn) {
            winners.add(new la.ixlevel.live.proto.gateway.RoomLotWinUser.Builder().setUid(uid).setRank(winners.size() + 1)
                    .setScore(lot.prize / drawn.size()).build());
        }
        broadcast(owid, "Gateway.RoomLot.Result", new la.ixlevel.live.proto.gateway.RoomLotResult.Builder().setOwid(owid)
                .setGiftType(lot.giftType).setGiftAttr(new la.ixlevel.live.proto.gateway.RoomLotGiftAttr.Builder()
                        .setName(lot.prizeName).build())
                .setList(winners).build());
    }

    /** Gateway.CashPacket.Notify: a red packet of the Store (Store.sendRedPacket) goes to everyone in its room. */
    public void announceRedPacket(int id) {
        Store.RedPacket p = store.redPacket(id);
        Store.Account from = store.account(p.from);
        int now = (int) (System.currentTimeMillis() / 1000);
        broadcast(p.owid, "Gateway.CashPacket.Notify", new CashPacketSend.Builder().setId(p.id).setOwid(p.owid)
                .setCode(p.code).setNickname(from.nickname).setLevel(from.level).setPortrait("").setStarttime(p.start)
                .setMoney(p.money).setRetetionAttr(new RetetionAttr.RetetionAttrBuilder().setId(p.id).setAliveTime(60)
                        .setNowTime(now).setStartTime(now).build()).build());
    }

    /** Gateway.RoomUpdate.Notify: the anchor of owid ends the live; the Store's room closes and everyone in it hears so. */
    public void endLive(int owid) {
        Store.Room room = store.room(owid);
        synchronized (store) {
            room.live = false;
        }
        broadcast(owid, "Gateway.RoomUpdate.Notify", new la.ixlevel.live.proto.gateway.RoomUpdateNotify.Builder()
                .setOwid(owid).setCloseType(0).setLiveData(new LiveData.LiveDataBuilder().setOnline(room.online.get())
                        .setStarlight(room.starlight).setFight(room.fight).setStatus(STATUS_CLOSED).setOnlineNobleman(0)
                        .setOnlineNoblemanNew(0).build()).build());
    }

    /** Gateway.AnchorLiveStatus.Notify of type 2: the anchor of owid is back after his live broke off; the room opens again. */
    public void resumeLive(int owid) {
        synchronized (store) {
            store.room(owid).live = true;
        }
        broadcast(owid, "Gateway.AnchorLiveStatus.Notify", new la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify.Builder()
                .setOwid(owid).setType(2).build());
    }

    /** Logic.Guess.Update: the guesses of the room (Store.openGuess) as they stand go to everyone in the room. */
    public void announceGuesses(int owid) {
        java.util.List<la.ixlevel.live.proto.gateway.GuessSubject> subjects = new java.util.ArrayList<>();
        synchronized (store) {
            for (Store.Guess g : store.guesses(owid)) {
                java.util.List<la.ixlevel.live.proto.gateway.GuessItem> items = new java.util.ArrayList<>();
                for (int i = 0; i < g.options.size(); i++) {
                    items.add(new la.ixlevel.live.proto.gateway.GuessItem.GuessItemBuilder().setItemID(i + 1)
                            .setDesc(g.options.get(i)).setOdd(g.odds.get(i)).setStake(g.stakes.get(i))
                            .setBalance(g.balances.get(i)).setIsWin(false).build());
                }
                subjects.add(new la.ixlevel.live.proto.gateway.GuessSubject.Builder().setGuessID(g.id).setTitle(g.title)
                        .setStatus(g.status).setEndTime(g.end).setItems(items).build());
            }
        }
        broadcast(owid, "Logic.Guess.Update", new la.ixlevel.live.proto.gateway.GuessUpdate.GuessUpdateBuilder()
                .setOwid(owid).setSubjects(subjects).setNowTime((int) (System.currentTimeMillis() / 1000)).build());
    }

    /**
     * Logic.Guess.Award: a guess the anchor settled (Store.settleGuess) tells each of its bettors in the room what he
     * got (0 when his option lost) and the chips he holds now.
     */
    public void announceGuessAward(int guessId) {
        Store.Guess g = store.guess(guessId);
        ChannelGroup group = rooms.get(g.owid);
        if (group == null) {
            return;
        }
        for (Channel ch : group) {
            Connection c = ch.attr(CONNECTION).get();
            la.ixlevel.live.proto.gateway.GuessWin win;
            synchronized (store) {
                Integer award = c.account == null ? null : g.awards.get(c.account.uid);
                if (award == null) {
                    continue;
                }
                win = new la.ixlevel.live.proto.gateway.GuessWin.GuessWinBuilder().setUid(c.account.uid).setOwid(g.owid)
                        .setAwards(java.util.List.of(new la.ixlevel.live.proto.gateway.GuessAward.GuessAwardBuilder()
                                .setGuessID(g.id).setTitle(g.title).setDesc(g.options.get(g.winner - 1)).setAward(award)
                                .setStatus(award > 0 ? 1 : 0).build()))
                        .setChips((int) c.account.chips).build();
            }
            send(ch, "Logic.Guess.Award", win);
        }
    }

    /**
     * Gateway.GiftPk.Notify: the gift PK a room takes part in (Store.startGiftPk), with each side's score as it stands,
     * goes to everyone in both rooms.
     */
    public void announceGiftPk(int owid) {
        Store.GiftPk pk = store.giftPk(owid);
        for (int room : new int[] {pk.apply, pk.accept}) {
            broadcast(room, "Gateway.GiftPk.Notify", new la.ixlevel.live.proto.gateway.LinkGiftPkNotify.Builder()
                    .setOwid(room).setTitle(pk.title).setStartTime(pk.start).setEndTime(pk.end)
                    .setApplyUserInfo(pkSide(pk, pk.apply)).setAcceptUserInfo(pkSide(pk, pk.accept)).build());
        }
    }

    private la.ixlevel.live.proto.gateway.GiftPkUserInfo pkSide(Store.GiftPk pk, int owid) {
        Store.Account anchor = store.account(owid);
        return new la.ixlevel.live.proto.gateway.GiftPkUserInfo.GiftPkUserInfoBuilder()
                .setUser(new User.Builder().setUid(anchor.uid).setNickname(anchor.nickname).setLevel(anchor.level)
                        .setNo(anchor.uid).setPortrait("").build())
                .setScore(pk.score(store, owid)).build();
    }

    /**
     * A step of a gift PK between two linked anchors (LinkPkRoutes): from asked to for a PK (Gateway.GiftPk.Apply, with
     * his title and minutes), refused the ask of to (Gateway.GiftPk.Refuse) or accepted it (Gateway.GiftPk.Accept, then
     * the PK's state to both rooms, announceGiftPk): to hears it on his own connections. From quit the PK (End): both
     * rooms hear its end (Gateway.GiftPk.End, type 3 a surrender, the winner and loser with their scores, the title as the
     * loser's punishment and its time, from now on).
     */
    void linkPkChanged(String what, int from, int to) {
        Store.Account a = store.account(from);
        User user = user(a);
        Message<?, ?> message = null;
        if (what.equals("Apply")) {
            Map<String, Object> ask = AnchorRoutes.fields(a, LinkPkRoutes.APPLY);
            message = new la.ixlevel.live.proto.gateway.LinkGiftPkApply.Builder().setApplyUser(user)
                    .setTitle(String.valueOf(ask.get("title"))).setTime(AnchorRoutes.number(ask, "time")).build();
        } else if (what.equals("Refuse")) {
            message = new la.ixlevel.live.proto.gateway.LinkGiftPkRefuse.Builder().setRejecter(user).build();
        } else if (what.equals("Accept")) {
            message = new la.ixlevel.live.proto.gateway.LinkGiftPkAccept.Builder().setRecipient(user).build();
        }
        if (message != null) {
            toUser(to, "Gateway.GiftPk." + what, message);
        }
        if (what.equals("Accept")) {
            announceGiftPk(from);
        } else if (what.equals("End")) {
            Store.GiftPk pk = store.giftPk(from);
            int loser = pk.winner == pk.apply ? pk.accept : pk.apply;
            for (int room : new int[] {pk.apply, pk.accept}) {
                broadcast(room, "Gateway.GiftPk.End", new la.ixlevel.live.proto.gateway.LinkGiftPkEnd.Builder().setOwid(room)
                        .setStartTime(pk.end).setEndTime(pk.end + LinkPkRoutes.PUNISHMENT_SECONDS).setType(3).setPunishment(pk.title)
                        .setWinner(pkSide(pk, pk.winner)).setLoser(pkSide(pk, loser)).build());
            }
        }
    }

    /**
     * Gateway.Link.Accept: the anchor of owid accepts the link-mic of uid, a viewer (a logged-in user in the room) or
     * another anchor (type 2: his room's linkers hold owid, and the message is for his own room); only uid's connections
     * hear it, with the link room and token (linkRoomName, linkToken) and the anchor; uid is one of the room's linkers
     * until the link ends (AnchorRoutes).
     */
    public void announceLinkAccept(int owid, int uid) {
        Store.Account anchor = store.account(owid);
        if (anchor == null) {
            return;
        }
        int type;
        synchronized (store) {
            store.room(owid).linkers.add(uid);
            type = store.room(uid) != null && store.room(uid).linkers.contains(owid) ? 2 : 1;
        }
        toUser(uid, "Gateway.Link.Accept", new la.ixlevel.live.proto.gateway.LinkAccept.LinkAcceptBuilder()
                .setOwid(type == 2 ? uid : owid).setRoomName(linkRoomName(owid, uid)).setToken(linkToken(owid, uid))
                .setType(type).setOwidInfo(user(anchor)).build());
    }

    /** The link room of the anchor owid and uid (named after both), and its token. */
    public static String linkRoomName(int owid, int uid) {
        return "link_" + owid + "_" + uid;
    }

    public static String linkToken(int owid, int uid) {
        return Integer.toHexString((owid + ":" + uid).hashCode());
    }

    /**
     * A link-mic of the anchor owid with uid started or ended (Store.linkChanged): uid hears the accept or
     * Gateway.Link.Close (for his own room, when he is an anchor), and the anchor's room (and uid's room, for two
     * anchors) its state (announceLink).
     */
    void linkChanged(int owid, int uid, int type, boolean linked) {
        if (linked) {
            announceLinkAccept(owid, uid);
        } else {
            int room = type == 2 ? uid : owid;
            toUser(uid, "Gateway.Link.Close", new la.ixlevel.live.proto.gateway.LinkClose.Builder().setOwid(room)
                    .setApplyCount(store.room(room).applicants.size()).build());
        }
        announceLink(owid, type, uid, linked);
        if (type == 2) {
            announceLink(uid, type, owid, linked);
        }
    }

    /**
     * Gateway.Link.Broadcast: the room's link state goes to everyone in it: status 1 (started) with its linkers, 0
     * (ended) with the linker who left. And Gateway.GeneralMessage.Notify (type 2, event "Room.Room.Link.Broadcast",
     * json a RoomLinkBroadcast: owid, status, type and the room's linkers now, as users; a voice room's seats take them).
     */
    public void announceLink(int owid, int type, int linker, boolean linked) {
        java.util.List<User> linkers = new java.util.ArrayList<>();
        java.util.List<Object> seats = new java.util.ArrayList<>();
        synchronized (store) {
            for (int uid : linked ? store.room(owid).linkers : Collections.singletonList(linker)) {
                linkers.add(user(store.account(uid)));
            }
            for (int uid : store.room(owid).linkers) {
                Store.Account a = store.account(uid);
                seats.add(BackendServer.obj("uid", a.uid, "no", String.valueOf(a.uid), "nickname", a.nickname, "level", a.level,
                        "gender", a.gender, "linkStatus", RoomRoutes.LINKED, "muteStatus", store.room(owid).muted.contains(uid) ? 1 : 0));
            }
        }
        broadcast(owid, "Gateway.Link.Broadcast", new la.ixlevel.live.proto.gateway.LinkBroadcast.Builder().setOwid(owid)
                .setStatus(linked ? 1 : 0).setType(type).setLinkers(linkers).build());
        broadcast(owid, "Gateway.GeneralMessage.Notify", new la.ixlevel.live.proto.gateway.GeneralMessageNotify.GeneralMessageNotifyBuilder()
                .setType(2).setOwid(owid).setEvent("Room.Room.Link.Broadcast").setJson(BackendServer.GSON.toJson(BackendServer.obj(
                        "owid", owid, "status", linked ? 1 : 0, "type", type, "linkers", seats))).build());
    }

    /** Sends to every connection of the user, in whatever room. */
    private void toUser(int uid, String service, Message<?, ?> message) {
        for (ChannelGroup group : rooms.values()) {
            for (Channel ch : group) {
                Connection c = ch.attr(CONNECTION).get();
                if (c.account != null && c.account.uid == uid) {
                    send(ch, service, message);
                }
            }
        }
    }

    /** Gateway.RedEnvelope.Notify: a treasure box of the Store (Store.dropBox) goes to everyone in its room. */
    public void announceBox(int id) {
        Store.Box b = store.box(id);
        int now = (int) (System.currentTimeMillis() / 1000);
        broadcast(b.owid, "Gateway.RedEnvelope.Notify", new la.ixlevel.live.proto.gateway.RedEnvelopeNotify.RedEnvelopeNotifyBuilder()
                .setOwid(b.owid).setRoomAttr(new RoomAttr.Builder().setPriv(1).setGuard(0).setMedal(0).setLevel(0).build())
                .setUser(new User.Builder().setUid(b.owid).setNickname(store.account(b.owid).nickname)
                        .setLevel(store.account(b.owid).level).setGender(-1).setGuard(0).setRider(0).setStatus(0).build())
                .setRid(b.id).setType(2).setKey(b.key).setBoxType(1).setAmount(b.prize)
                .setRetetionAttr(new RetetionAttr.RetetionAttrBuilder().setId(b.id).setNowTime(now).setStartTime(b.start)
                        .setAliveTime(b.start - now + b.alive).build()).build());
    }

    private RoomAttr roomAttr(Connection c) {
        return new RoomAttr.Builder().setPriv(c.account == null ? 0 : RoomPanelRoutes.priv(store, store.room(c.owid), c.account.uid)).setGuard(0)
                .setMedal(0).setLevel(0).build();
    }

    private static User user(Store.Account a) {
        return new User.Builder().setUid(a.uid).setNickname(a.nickname).setLevel(a.level).setNo(a.uid).setPortrait("").build();
    }

    private User user(Connection c) {
        Store.Account a = c.account;
        return new User.Builder().setUid(c.uid()).setNickname(a == null ? "guest" : a.nickname)
                .setLevel(a == null ? 0 : a.level).setGender(a == null ? -1 : a.gender)
                .setGuard(0).setRider(a == null ? 0 : a.mount).setStatus(0).build();
    }
}
