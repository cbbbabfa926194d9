package ru.garnetix;

/**
 * Ids of the variables that the data-binding layouts declare. The BindingImpl classes compare
 * setVariable ids and notify property changes with these values.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
