package com.dalvevex.mobile.isys.claims;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@link Binding} that can provide instances of {@link ClaimsPresenter}.
 */
public final class ClaimsPresenter$$InjectAdapter extends Binding<ClaimsPresenter> implements Provider<ClaimsPresenter> {

  /**
   * Not a singleton, so each get() returns a new presenter. There are no fields to inject.
   */
  public ClaimsPresenter$$InjectAdapter() {
    super("com.dalvevex.mobile.isys.claims.ClaimsPresenter", "members/com.dalvevex.mobile.isys.claims.ClaimsPresenter", false,
        ClaimsPresenter.class);
  }

  /**
   * Returns a new {@code ClaimsPresenter}.
   */
  @Override
  public ClaimsPresenter get() {
    ClaimsPresenter result = new ClaimsPresenter();
    return result;
  }

}
