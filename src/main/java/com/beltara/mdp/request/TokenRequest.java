/*
 * Body of oauth/token, wrapping one enterprise's credentials under the key identity.
 */
package com.beltara.mdp.request;

import com.beltara.mdp.model.Identity;

public class TokenRequest {
    private Identity identity;

    public TokenRequest(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
