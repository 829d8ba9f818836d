/*
 * Carries the id of the user whose WeChat openId is answered.
 */
package kd.occ.ocbase.common.pojo.dto.member.user;

public class QueryWechatOpenIdDTO {

    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
