/*
 * Carries the id of the user that queryUserById answers.
 */
package kd.occ.ocbase.common.pojo.dto.member.user;

public class QueryUserByIdDTO {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
