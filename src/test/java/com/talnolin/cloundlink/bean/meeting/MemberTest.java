package com.talnolin.cloundlink.bean.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.huawei.ecterminalsdk.base.TsdkConfRole;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

public class MemberTest {

    @Test
    public void participantsWithTheSameNumberCountOnceKeepingTheFirst() {
        Member chairman = new Member();
        chairman.setNumber("1001");
        chairman.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        Member again = new Member("alice", "alice@corp", TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, "1001");
        Member other = new Member("bob", "bob@corp", TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE, "1002");

        // BookMeetingPresenterImpl.addMembers drops duplicates with distinct().
        List<Member> members = Arrays.asList(chairman, other, again).stream().distinct().collect(Collectors.toList());

        assertEquals(2, members.size());
        assertSame(chairman, members.get(0));
        assertSame(other, members.get(1));
    }
}
