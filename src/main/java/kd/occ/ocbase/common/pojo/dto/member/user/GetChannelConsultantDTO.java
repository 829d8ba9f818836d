/*
 * Carries the channel whose consultant is looked up; a null id matches no channel, so the lookup
 * fails.
 */
package kd.occ.ocbase.common.pojo.dto.member.user;

public class GetChannelConsultantDTO {

    private Long channelId;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }
}
