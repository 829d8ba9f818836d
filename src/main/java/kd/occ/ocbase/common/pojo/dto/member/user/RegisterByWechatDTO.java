/*
 * Registration input: openId and phone are required, and the openId must not be registered yet;
 * name is stored on both the new channel and the new user.
 */
package kd.occ.ocbase.common.pojo.dto.member.user;

public class RegisterByWechatDTO {

    private String openId;
    private String name;
    private String phone;
    /**
     * The id of an existing user, stored as the consultant of the new channel; null leaves the
     * channel without one.
     */
    private Long consultantId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(Long consultantId) {
        this.consultantId = consultantId;
    }
}
