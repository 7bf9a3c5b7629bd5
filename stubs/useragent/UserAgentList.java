// Stand-in for the user-agent list: the "name/version" entries of the libraries in use.
package useragent;

import java.util.List;

public final class UserAgentList {
    private final List<String> entries;

    public UserAgentList(String... entries) {
        this.entries = List.of(entries);
    }

    public List<String> entries() {
        return entries;
    }
}
