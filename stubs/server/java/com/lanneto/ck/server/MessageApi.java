// Stand-in for the app's backend (the real one can't be had here): the notice list and the pages that the app opens
// on the backend's host (a notice's page, the static html pages of seed.json "pages"; the investment record is
// LifeApi's) and the update package at the seed's app_url.
package com.lanneto.ck.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公告（消息中心）和网页。公告按 id 从新到旧分页，noticeId 是游标："0" 取第一页，否则取 id 小于它的下一页，
 * 回答里的 noticeId 是本页最后一条的 id。
 */
public class MessageApi {
    static final int PAGE_SIZE = 5;
    private final Store store;

    public MessageApi(Server server) {
        this.store = server.store;

        server.on("findNoticeListByPage", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject req) {
                String cursor = req.getString("noticeId");
                long before = Server.isEmpty(cursor) || "0".equals(cursor) ? Long.MAX_VALUE : Long.parseLong(cursor.trim());
                List<JSONObject> older = new ArrayList<JSONObject>();
                for (JSONObject n : newestFirst()) {
                    if (Long.parseLong(n.getString("id")) < before) {
                        older.add(n);
                    }
                }
                List<JSONObject> page = older.subList(0, Math.min(PAGE_SIZE, older.size()));
                JSONObject answer = Server.ok("");
                answer.put("noticeList", new JSONArray(new ArrayList<Object>(page)));
                answer.put("noticeId", page.isEmpty() ? cursor : page.get(page.size() - 1).getString("id"));
                answer.put("has_next", String.valueOf(older.size() > page.size()));
                return answer;
            }
        });

        // 公告详情页：notice_detail?notice_id=3
        server.on("notice_detail", new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject query) {
                JSONObject n;
                synchronized (store) {
                    n = Store.find(store.notices, "id", query.getString("notice_id"));
                }
                return n == null ? Server.fail("公告不存在", "notice_not_exist") : html(n.getString("title"), "<p>" + n.getString("createTime") + "</p><p>"
                        + n.getString("noticeAbstract") + "</p>");
            }
        });

        // 静态网页（seed.json 的 pages：路径到标题和正文）
        JSONObject pages = store.seed.getJSONObject("pages");
        for (final String path : pages.keySet()) {
            final JSONObject page = pages.getJSONObject(path);
            server.on(path, new Server.Handler() {
                @Override
                public JSONObject handle(JSONObject query) {
                    return html(page.getString("title"), page.getString("body"));
                }
            });
        }

        // 升级包：app_url 上的文件，内容随当前版本号
        server.on(path(store.app.getString("app_url")), new Server.Handler() {
            @Override
            public JSONObject handle(JSONObject query) {
                return Server.page("application/octet-stream", ("com.lanneto.ck " + store.app.getString("version") + "\n").getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private List<JSONObject> newestFirst() {
        List<JSONObject> list;
        synchronized (store) {
            list = new ArrayList<JSONObject>(store.notices);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.valueOf(b.getString("id")).compareTo(Long.valueOf(a.getString("id")));
            }
        });
        return list;
    }

    private static String path(String url) {
        return URI.create(url).getPath().substring(1);
    }

    private static JSONObject html(String title, String body) {
        return Server.htmlAnswer(Server.html(title, "<h3>" + title + "</h3>" + body));
    }
}
