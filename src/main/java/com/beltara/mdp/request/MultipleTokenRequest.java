/*
 * Body of oauth/tokens, carrying the credentials of several enterprises so they sign in with one
 * call.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Identity;

import java.util.List;

public class MultipleTokenRequest {
    private List<Identity> identities;

    public MultipleTokenRequest(List<Identity> identities) {
        this.identities = identities;
    }

    public List<Identity> getIdentities() {
        return identities;
    }
}
