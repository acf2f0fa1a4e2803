/*
 * Stand-in for Play Core's ReviewInfo (see ReviewManager): the token a review request returns and
 * the review flow takes.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
