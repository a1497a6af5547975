package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server: a small working replacement on 127.0.0.1.
 * Its state lives in memory, seeded from chat-data.json beside this file. Every endpoint reads the
 * form field {@code param} (the JSON that MapParamUtils.mapToParam makes) and answers
 * {@code {"m_istatus": …, "m_object": …}} computed from that state; an unknown user gets 0
 * (-1 from dynamicPay), except for the post and gift lists, which anyone may read.
 * Paths under /img/ answer a plain PNG, one solid colour a path. Image links in the answers point
 * at this server. Run: {@code server.ChatServer [port]} (default 8080).
 */
public class ChatServer {
    private final HttpServer http;
    private final JSONObject data;
    private String base;

    public ChatServer(int port) throws IOException {
        try (InputStream in = ChatServer.class.getResourceAsStream("chat-data.json")) {
            data = JSON.parseObject(text(in));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("chat server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode()));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JSONObject param = new JSONObject();
            for (String field : text(exchange.getRequestBody()).split("&")) {
                if (field.startsWith("param=")) {
                    param = JSON.parseObject(URLDecoder.decode(field.substring(6), "UTF-8"));
                }
            }
            Object[] reply = answer(path, param);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject json = new JSONObject();
            json.put("m_istatus", reply[0]);
            json.put("m_object", reply[1]);
            body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The status and object of an endpoint's answer, or null for a path it does not know. */
    private Object[] answer(String path, JSONObject param) {
        if (path.equals("/app/getGiftList.html")) {
            JSONArray gifts = new JSONArray();
            for (Object source : data.getJSONArray("gifts")) {
                JSONObject gift = (JSONObject) ((JSONObject) source).clone();
                gift.put("t_gift_still_url", link(gift.getString("t_gift_still_url")));
                gifts.add(gift);
            }
            return new Object[]{1, gifts};
        }
        if (path.equals("/app/getDynamicList.html")) {
            return new Object[]{1, posts(param.getIntValue("userId"))};
        }
        JSONObject user = user(param.getIntValue("userId"));
        if (user == null) {
            return new Object[]{path.equals("/app/dynamicPay.html") ? -1 : 0, null};
        }
        int userId = user.getIntValue("t_id");
        JSONObject result = new JSONObject();
        switch (path) {
            case "/app/getShareTotal.html": {
                int profit = 0;
                for (Object reward : data.getJSONArray("rewards")) {
                    if (((JSONObject) reward).getIntValue("userId") == userId) {
                        profit += ((JSONObject) reward).getIntValue("gold");
                    }
                }
                Set<Integer> one = invitedBy(new HashSet<>(Collections.singleton(userId)));
                result.put("profitTotal", profit);
                result.put("oneSpreadCount", one.size());
                result.put("twoSpreadCount", invitedBy(one).size());
                return new Object[]{1, result};
            }
            case "/app/getSpreadAward.html":
                result.put("t_award_rules", data.getString("awardRules"));
                return new Object[]{1, result};
            case "/share/getSpreadUrl.html":
                result.put("shareUrl", base + "/share/invite.html?userId=" + userId);
                return new Object[]{1, result};
            case "/app/saveFollow.html":
                return new Object[]{user(param.getIntValue("coverFollowUserId")) == null ? 0
                        : pair("follows", userId, param.getIntValue("coverFollowUserId"), true), null};
            case "/app/delFollow.html":
                return new Object[]{pair("follows", userId, param.getIntValue("coverFollow"), false), null};
            case "/app/giveTheThumbsUp.html":
                return new Object[]{post(param.getIntValue("dynamicId")) == null ? 0
                        : pair("praises", userId, param.getIntValue("dynamicId"), true), null};
            case "/app/launchVideoChat.html": {
                JSONObject callee = user(param.getIntValue("coverLinkUserId"));
                if (callee == null) {
                    return new Object[]{0, null};
                }
                return new Object[]{user.getIntValue("gold") < callee.getIntValue("videoGold") ? -1 : 1, null};
            }
            case "/app/getQueryUserBalance.html":
                result.put("amount", user.getIntValue("gold"));
                return new Object[]{1, result};
            case "/app/userGiveGift.html":
                for (Object gift : data.getJSONArray("gifts")) {
                    if (((JSONObject) gift).getIntValue("t_gift_id") == param.getIntValue("giftId")) {
                        return new Object[]{pay(user, param.getIntValue("coverConsumeUserId"),
                                ((JSONObject) gift).getIntValue("t_gift_gold") * param.getIntValue("giftNum")), null};
                    }
                }
                return new Object[]{0, null};
            case "/app/sendRedEnvelope.html":
                return new Object[]{pay(user, param.getIntValue("coverConsumeUserId"), param.getIntValue("gold")), null};
            case "/app/dynamicPay.html":
                for (Object post : data.getJSONArray("posts")) {
                    for (Object file : ((JSONObject) post).getJSONArray("files")) {
                        if (((JSONObject) file).getIntValue("t_id") == param.getIntValue("fileId")) {
                            String purchase = userId + ":" + param.getIntValue("fileId");
                            if (data.getJSONArray("purchases").contains(purchase)) {
                                return new Object[]{2, null};
                            }
                            if (pay(user, ((JSONObject) post).getIntValue("userId"), ((JSONObject) file).getIntValue("t_gold")) != 1) {
                                return new Object[]{0, null};
                            }
                            data.getJSONArray("purchases").add(purchase);
                            return new Object[]{1, null};
                        }
                    }
                }
                return new Object[]{0, null};
            default:
                return null;
        }
    }

    /** The posts as the given user sees them: poster, counts, and what the user liked, follows and bought. */
    private JSONArray posts(int userId) {
        JSONArray posts = new JSONArray();
        for (Object item : data.getJSONArray("posts")) {
            JSONObject post = (JSONObject) item;
            JSONObject poster = user(post.getIntValue("userId"));
            int praises = 0;
            for (Object praise : data.getJSONArray("praises")) {
                praises += praise.toString().endsWith(":" + post.getIntValue("dynamicId")) ? 1 : 0;
            }
            JSONObject active = new JSONObject();
            active.put("dynamicId", post.get("dynamicId"));
            active.put("t_id", poster.get("t_id"));
            active.put("t_nickName", poster.get("t_nickName"));
            active.put("t_handImg", link(poster.getString("headUrl")));
            active.put("t_sex", poster.get("t_sex"));
            active.put("t_age", poster.get("t_age"));
            active.put("isCer", poster.get("isCer"));
            active.put("t_create_time", post.get("t_create_time"));
            active.put("t_address", post.get("t_address"));
            active.put("t_content", post.get("t_content"));
            active.put("praiseCount", praises);
            active.put("isPraise", data.getJSONArray("praises").contains(userId + ":" + post.get("dynamicId")) ? 1 : 0);
            active.put("commentCount", post.get("comments"));
            active.put("isFollow", data.getJSONArray("follows").contains(userId + ":" + poster.get("t_id")) ? 1 : 0);
            JSONArray files = new JSONArray();
            for (Object source : post.getJSONArray("files")) {
                JSONObject file = (JSONObject) ((JSONObject) source).clone();
                file.put("t_file_url", link(file.getString("t_file_url")));
                file.put("t_cover_img_url", link(file.getString("t_cover_img_url")));
                file.put("isConsume", data.getJSONArray("purchases").contains(userId + ":" + file.get("t_id")) ? 1 : 0);
                files.add(file);
            }
            active.put("dynamicFiles", files);
            posts.add(active);
        }
        return posts;
    }

    private JSONObject post(int dynamicId) {
        for (Object post : data.getJSONArray("posts")) {
            if (((JSONObject) post).getIntValue("dynamicId") == dynamicId) {
                return (JSONObject) post;
            }
        }
        return null;
    }

    /** Adds or removes the pair "a:b" of the given list: 1 when that changed it, 0 when it held that already. */
    private int pair(String list, int a, int b, boolean add) {
        JSONArray pairs = data.getJSONArray(list);
        String pair = a + ":" + b;
        if (add == pairs.contains(pair)) {
            return 0;
        }
        if (add) {
            pairs.add(pair);
        } else {
            pairs.remove(pair);
        }
        return 1;
    }

    /** Moves gold from the payer to the user given: 1 when done, -1 when the balance is short, 0 for an unknown user. */
    private int pay(JSONObject payer, int toUserId, int gold) {
        JSONObject receiver = user(toUserId);
        if (receiver == null || gold <= 0) {
            return 0;
        }
        if (payer.getIntValue("gold") < gold) {
            return -1;
        }
        payer.put("gold", payer.getIntValue("gold") - gold);
        receiver.put("gold", receiver.getIntValue("gold") + gold);
        return 1;
    }

    private static String text(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private JSONObject user(int userId) {
        for (Object user : data.getJSONArray("users")) {
            if (((JSONObject) user).getIntValue("t_id") == userId) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    /** The users whom any of the given users invited. */
    private Set<Integer> invitedBy(Set<Integer> inviters) {
        Set<Integer> invited = new HashSet<>();
        for (Object user : data.getJSONArray("users")) {
            if (inviters.contains(((JSONObject) user).getIntValue("inviter"))) {
                invited.add(((JSONObject) user).getIntValue("t_id"));
            }
        }
        return invited;
    }

    private String link(String path) {
        return path == null || path.isEmpty() ? path : base + path;
    }
}
