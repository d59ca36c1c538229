/*
 * Keeps the signed-in member in memory and notifies one registered SessionObserver whenever the
 * session is replaced or cleared, passing an optional reason. Both updateSession overloads and
 * both deleteSession overloads end in the two-argument updateSession, which stores the member and
 * then calls sessionChanged. Login status and the API root URL combine this state with values read
 * through LocalStorage.
 */
package com.dalvevex.mobile.isys.session;

import android.app.Application;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.common.LocalStorage;
import com.dalvevex.mobile.isys.domain.UHCMember;

import javax.inject.Inject;

public class IsysApiService {

    private UHCMember member;
    private SessionObserver sessionObserver;
    private LocalStorage localStorage;
    private Application application;

    @Inject
    public IsysApiService( LocalStorage localStorage, Application application){
        this.localStorage=localStorage;
        this.application = application;
    }

    public UHCMember getCurrentMember(){
        return member;
    }

    public void updateSession( UHCMember member ){
        updateSession(member, null);
    }

    public void updateSession( UHCMember member, String reason  ){
        // The member is stored before notifying, so an observer that calls getCurrentMember sees
        // the new value.
        this.member = member;
        sessionChanged( reason );
    }

    public boolean isUserLoggedIn(){
        // Both conditions must hold: a member whose terms are not yet accepted still counts as
        // logged out.
        return member != null && localStorage.userHasAcceptedTerms();
    }

    public void setSessionObserver( SessionObserver sessionObserver ){
        // Only one observer is held; a later call replaces the earlier one, and null stops
        // notifications.
        this.sessionObserver = sessionObserver;
    }

    public void deleteSession(){
        deleteSession(null);
    }

    public void deleteSession( String reason ){
        // Clearing is an update with a null member, so the observer hears about it through the
        // same path.
        updateSession(null, reason);
    }

    public String getRootUrl(){
        return localStorage.getApiUrl(application.getResources().getString(R.string.api_url));
    }

    private void sessionChanged( String reason ){
        if( sessionObserver != null ){
            sessionObserver.onSessionChanged( reason );
        }
    }

    public boolean hasCustomRootUrl(){
       // Passes null where getRootUrl passes the api_url resource string.
       return localStorage.getApiUrl(null) != null;
    }
}
