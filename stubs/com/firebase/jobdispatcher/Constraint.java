// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
package com.firebase.jobdispatcher;

public final class Constraint {
    public static final int ON_ANY_NETWORK = 2;
}
