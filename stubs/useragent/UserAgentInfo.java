// Stand-in for the user-agent info: the primary agent and the list of library agents.
package useragent;

import java.util.List;

public final class UserAgentInfo {
    public final String primary;
    public final UserAgentList agents;

    public UserAgentInfo(String primary, UserAgentList agents) {
        this.primary = primary;
        this.agents = agents;
    }

    /** Joins agents with single spaces, e.g. "a/1 b/2". */
    public static String join(List<String> agents) {
        return String.join(" ", agents);
    }
}
