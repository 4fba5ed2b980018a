package volley.result.data;

import java.util.List;

public class DGroup {
    private String gId;
    private String groupName;
    private String type;
    private String onlineNum;
    private List<Dmember> members;

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public List<Dmember> getMembers() {
        return members;
    }

    public void setMembers(List<Dmember> members) {
        this.members = members;
    }
}
