/*
 * Holds optional filters, each of which adds one AND condition when it is non-null.
 */
package kd.occ.ocbase.common.pojo.dto.member.user;

public class QueryUserByConditionDTO {

    /**
     * Matched as a substring with wildcards escaped; phone and channelId must match exactly.
     */
    private String name;
    private String phone;
    private Long channelId;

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

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }
}
