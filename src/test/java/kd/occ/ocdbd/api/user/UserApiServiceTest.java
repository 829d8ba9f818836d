/*
 * Tests the five user web API plug-ins end to end by building each request as a parameter map and
 * checking the ApiResult that doCustomService returns. Each test registers its own users through
 * register, and a per-instance random tag makes their names, phones and openIds unlikely to
 * collide with rows left in the shared database by other tests. The tests cover successful
 * answers, failure messages for empty, missing and duplicate input, and the escaping of LIKE
 * wildcards.
 */
package kd.occ.ocdbd.api.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import kd.bos.bill.IBillWebApiPlugin;
import kd.bos.entity.api.ApiResult;

class UserApiServiceTest {

    /**
     * JUnit 5 makes a new instance for each test method, so every test gets a fresh 8-character
     * tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException, and a
     * key that is not a String throws ClassCastException.
     */
    private static ApiResult call(IBillWebApiPlugin plugin, Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return plugin.doCustomService(params);
    }

    private JSONObject register(String name, Long consultantId) {
        // For the name "B" and the tag "1a2b3c4d", the openId is "oB1a2b3c4d" and the name is
        // "B1a2b3c4d"; the phone "1381a2b3c4d" is shared by every user registered in the test, so
        // the phone alone does not single one out.
        ApiResult result = call(new RegisterByWechatApiService(), "openId", "o" + name + tag, "name", name + tag,
                "phone", "138" + tag, "consultantId", consultantId);
        assertTrue(result.isSuccess(), result.getMessage());
        return (JSONObject) result.getData();
    }

    @Test
    void registerByWechatAnswersTheNewUser() {
        JSONObject a = register("A", null);
        assertEquals("A" + tag, a.getString("name"));
        assertNotNull(a.getLong("channelId"));
    }

    @Test
    void queryUserByIdAnswersThatUser() {
        // A is registered first so that it can serve as B's consultant.
        JSONObject b = register("B", register("A", null).getLong("id"));
        ApiResult result = call(new QueryUserByIdApiService(), "id", b.getLong("id"));
        assertTrue(result.isSuccess());
        assertEquals(b, result.getData());
    }

    @Test
    void queryUserByConditionJoinsTheGivenConditions() {
        JSONObject b = register("B", register("A", null).getLong("id"));
        // "B" plus the first four characters of the tag is a substring of B's name only, not of
        // A's.
        ApiResult byName = call(new QueryUserByConditionApiService(), "name", "B" + tag.substring(0, 4));
        assertEquals(List.of(b), byName.getData());
        // Channel and phone are combined with AND, and only B is on B's channel.
        ApiResult byChannel = call(new QueryUserByConditionApiService(), "channelId", b.getLong("channelId"),
                "phone", "138" + tag);
        assertEquals(List.of(b), byChannel.getData());
        // The escaped "%" matches only names that contain a literal percent sign, so the result is
        // a successful empty array.
        ApiResult wildcard = call(new QueryUserByConditionApiService(), "name", "%", "phone", "138" + tag);
        assertTrue(((JSONArray) wildcard.getData()).isEmpty());
    }

    @Test
    void getChannelConsultantAnswersTheConsultant() {
        JSONObject a = register("A", null);
        JSONObject b = register("B", a.getLong("id"));
        ApiResult result = call(new GetChannelConsultantApiService(), "channelId", b.getLong("channelId"));
        assertTrue(result.isSuccess());
        assertEquals(a, result.getData());
        // A was registered without a consultant, so its own channel has none and the lookup fails.
        ApiResult none = call(new GetChannelConsultantApiService(), "channelId", a.getLong("channelId"));
        assertFalse(none.isSuccess());
        assertEquals("渠道不存在或没有所属顾问。", none.getMessage());
    }

    @Test
    void queryWechatOpenIdAnswersTheOpenId() {
        JSONObject b = register("B", null);
        ApiResult result = call(new QueryWechatOpenIdApiService(), "userId", b.getLong("id"));
        assertTrue(result.isSuccess());
        assertEquals("oB" + tag, ((JSONObject) result.getData()).getString("openId"));
    }

    @Test
    void emptyParamsFailInEveryPlugin() {
        IBillWebApiPlugin[] plugins = {new RegisterByWechatApiService(), new QueryUserByIdApiService(),
            new QueryUserByConditionApiService(), new GetChannelConsultantApiService(),
            new QueryWechatOpenIdApiService()};
        for (IBillWebApiPlugin plugin : plugins) {
            // An empty map is expected to fail with the same message in every plug-in.
            ApiResult result = plugin.doCustomService(new HashMap<>());
            assertFalse(result.isSuccess());
            assertEquals("参数不能为空。", result.getMessage());
        }
    }

    @Test
    void missingUserFails() {
        // No user has the id -1, so both lookups report a missing user.
        assertEquals("用户不存在。", call(new QueryUserByIdApiService(), "id", -1L).getMessage());
        assertEquals("用户不存在。", call(new QueryWechatOpenIdApiService(), "userId", -1L).getMessage());
    }

    @Test
    void registrationRequiresANewOpenId() {
        register("A", null);
        // This reuses A's openId "oA" plus the tag, so the duplicate check rejects it before
        // anything is inserted.
        ApiResult again = call(new RegisterByWechatApiService(), "openId", "oA" + tag, "phone", "139");
        assertFalse(again.isSuccess());
        assertEquals("该微信已注册。", again.getMessage());
        // Without an openId, registration fails at the first check, before any database call.
        ApiResult missing = call(new RegisterByWechatApiService(), "name", "C" + tag, "phone", "139");
        assertFalse(missing.isSuccess());
        assertEquals("openId和手机号不能为空。", missing.getMessage());
    }

    @Test
    void valueOfTheWrongTypeGivesTheExceptionResult() {
        // A string where a numeric id is expected should give a failure whose message names the
        // field.
        ApiResult result = call(new QueryUserByIdApiService(), "id", "abc");
        assertTrue(result.getMessage().contains("field : id"), result.getMessage());
    }
}
