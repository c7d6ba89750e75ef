// Stand-in for the host's MemberDAO: the member table, kept in memory.
package com.mvnforum.db;

import java.util.ArrayList;
import java.util.List;

import net.myvietnam.mvncore.exception.DatabaseException;
import net.myvietnam.mvncore.exception.ObjectNotFoundException;

public class MemberDAO {

    private List names = new ArrayList();
    private List passwords = new ArrayList();

    /**
     * Creates a member with its stored password; the member ID is its position.
     */
    public synchronized void create(String memberName, String password) {
        names.add(memberName);
        passwords.add(password);
    }

    /**
     * The ID of the named member.
     */
    public synchronized int getMemberIDFromMemberName(String memberName)
            throws ObjectNotFoundException, DatabaseException {
        int memberID = names.indexOf(memberName);
        if (memberID < 0) {
            throw new ObjectNotFoundException("Cannot find the member with name = " + memberName);
        }
        return memberID;
    }

    /**
     * The stored password of the member.
     */
    public synchronized String getPassword(int memberID) throws ObjectNotFoundException, DatabaseException {
        if (memberID < 0 || memberID >= passwords.size()) {
            throw new ObjectNotFoundException("Cannot find the member with ID = " + memberID);
        }
        return (String) passwords.get(memberID);
    }

    /**
     * The name of the named member, found by its name.
     */
    public String findByAlternateKey_MemberName(String memberName)
            throws ObjectNotFoundException, DatabaseException {
        getMemberIDFromMemberName(memberName);
        return memberName;
    }
}
