/*
 * Serves channel users from the database: it registers a WeChat user by inserting a channel row
 * and then a user row that points at it, and it answers a user by id, by optional filters, as a
 * channel's consultant, or by WeChat openId. Every public method returns a JSONObject holding
 * "success" and either "data" or a localised "message", built by success and fail. User lookups
 * share queryUsers, which appends the caller's condition to SELECT_USER and sorts by id, and
 * queryOne, which keeps the first row or fails.
 */
package kd.occ.ocbase.business.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.occ.ocbase.common.pojo.dto.member.user.GetChannelConsultantDTO;
import kd.occ.ocbase.common.pojo.dto.member.user.QueryUserByConditionDTO;
import kd.occ.ocbase.common.pojo.dto.member.user.QueryUserByIdDTO;
import kd.occ.ocbase.common.pojo.dto.member.user.QueryWechatOpenIdDTO;
import kd.occ.ocbase.common.pojo.dto.member.user.RegisterByWechatDTO;

/**
 * 渠道用户服务：微信注册、用户查询、渠道顾问与微信openId
 *
 */
public class UserHelper {

    /**
     * The trailing space lets a condition be appended directly, and every condition relies on the
     * alias u, including the join in getChannelConsultant.
     */
    private static final String SELECT_USER = "SELECT u.id, u.name, u.phone, u.channelid FROM t_ocdbd_user u ";

    public static JSONObject registerByWechat(RegisterByWechatDTO dto) {
        // Null and empty strings are both rejected; name and consultantId are not checked and may
        // be null.
        if (dto.getOpenId() == null || dto.getOpenId().isEmpty()
                || dto.getPhone() == null || dto.getPhone().isEmpty()) {
            return fail("openId和手机号不能为空。", "UserHelper_0");
        }
        // The handler yields true as soon as one row has this openid, so the same WeChat account
        // cannot register twice.
        if (DB.query(DBRoute.base, "SELECT id FROM t_ocdbd_user WHERE openid = ?", new Object[] {dto.getOpenId()},
                rs -> rs.next())) {
            return fail("该微信已注册。", "UserHelper_1");
        }
        // The channel goes in first because the user row needs its generated id; consultant holds
        // a user id, which getChannelConsultant joins on.
        long channelId = DB.insert(DBRoute.base, "INSERT INTO t_ocdbd_channel (name, consultant) VALUES (?, ?)",
                new Object[] {dto.getName(), dto.getConsultantId()});
        long id = DB.insert(DBRoute.base,
                "INSERT INTO t_ocdbd_user (name, phone, openid, channelid) VALUES (?, ?, ?, ?)",
                new Object[] {dto.getName(), dto.getPhone(), dto.getOpenId(), channelId});
        // The new row is read back so that the answer has the same shape as queryUserById.
        return userById(id);
    }

    public static JSONObject queryUserById(QueryUserByIdDTO dto) {
        return userById(dto.getId());
    }

    private static JSONObject userById(Long id) {
        return queryOne("WHERE u.id = ?", id, "用户不存在。", "UserHelper_2");
    }

    public static JSONObject queryUserByCondition(QueryUserByConditionDTO dto) {
        // "1 = 1" lets every filter start with AND; with all filters null, every user is returned.
        StringBuilder where = new StringBuilder("WHERE 1 = 1");
        List<Object> params = new ArrayList<>();
        if (dto.getName() != null) {
            where.append(" AND u.name LIKE ? ESCAPE '\\'");
            // Backslash, % and _ each get a backslash prefix, and the result is wrapped in % for a
            // substring match, so "a_b" becomes "%a\_b%" and the _ matches only itself.
            params.add("%" + dto.getName().replaceAll("([\\\\%_])", "\\\\$1") + "%");
        }
        if (dto.getPhone() != null) {
            where.append(" AND u.phone = ?");
            params.add(dto.getPhone());
        }
        if (dto.getChannelId() != null) {
            where.append(" AND u.channelid = ?");
            params.add(dto.getChannelId());
        }
        // No match is still a success, with an empty array.
        return success(queryUsers(where.toString(), params.toArray()));
    }

    public static JSONObject getChannelConsultant(GetChannelConsultantDTO dto) {
        // Fails both when the channel is missing and when its consultant is null, since either way
        // the join finds no row.
        return queryOne("JOIN t_ocdbd_channel c ON c.consultant = u.id WHERE c.id = ?", dto.getChannelId(),
                "渠道不存在或没有所属顾问。", "UserHelper_3");
    }

    public static JSONObject queryWechatOpenId(QueryWechatOpenIdDTO dto) {
        // The openid is read separately because SELECT_USER leaves it out; a row whose openid is
        // null also gives the failure below.
        String openId = DB.query(DBRoute.base, "SELECT openid FROM t_ocdbd_user WHERE id = ?",
                new Object[] {dto.getUserId()}, rs -> rs.next() ? rs.getString(1) : null);
        if (openId == null) {
            return fail("用户不存在。", "UserHelper_2");
        }
        JSONObject data = new JSONObject();
        data.put("openId", openId);
        return success(data);
    }

    /** The first user that the condition finds, or a failure with the given text. */
    private static JSONObject queryOne(String condition, Object param, String failText, String resourceId) {
        JSONArray users = queryUsers(condition, new Object[] {param});
        if (users.isEmpty()) {
            return fail(failText, resourceId);
        }
        // The lowest id wins, because queryUsers orders by u.id.
        return success(users.get(0));
    }

    private static JSONArray queryUsers(String condition, Object[] params) {
        return DB.query(DBRoute.base, SELECT_USER + condition + " ORDER BY u.id", params, rs -> {
            JSONArray users = new JSONArray();
            while (rs.next()) {
                // An ordered object keeps the keys in insertion order: id, name, phone, channelId.
                JSONObject user = new JSONObject(true);
                user.put("id", rs.getLong("id"));
                user.put("name", rs.getString("name"));
                user.put("phone", rs.getString("phone"));
                // JDBC getLong gives 0 for a NULL channelid.
                user.put("channelId", rs.getLong("channelid"));
                users.add(user);
            }
            return users;
        });
    }

    private static JSONObject success(Object data) {
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("data", data);
        return result;
    }

    /**
     * A failure carries no data and no errorCode.
     */
    private static JSONObject fail(String text, String resourceId) {
        JSONObject result = new JSONObject(true);
        result.put("success", false);
        // The text is the fallback; the resource id and "occ-ocbase-business" select a
        // translation.
        result.put("message", ResManager.loadKDString(text, resourceId, "occ-ocbase-business", new Object[0]));
        return result;
    }
}
