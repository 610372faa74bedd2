package com.syvitro.sports.adapters;

/**
 * Only the type of a field of PostListFragment, which no list uses.
 */
public class VerticalPostsAdapter {
}
