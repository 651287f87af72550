/*
 * A serializable summary of a hotel's reviews in one language: a total count, one count per star
 * level from 1 to 5, an integer score and its text label. The setters store values as given. The
 * total is not computed from the star counts, and the score is not computed from either.
 */
package com.drateno.service.models.hotelsearch;

public class HotelReviewsModel implements java.io.Serializable {
    private int hotelId;
    private String lang;
    /**
     * Set on its own, not summed. With star counts 1, 2, 3, 4 and 5, the total could be 15 or any
     * other number. Code that needs them to agree has to set both.
     */
    private int reviewsCount;
    private int reviewsCountStar1;
    private int reviewsCountStar2;
    private int reviewsCountStar3;
    private int reviewsCountStar4;
    private int reviewsCountStar5;
    /**
     * An int with no range enforced here. scoreDescription is a separate string that is not
     * derived from this value.
     */
    private int score;
    private String scoreDescription;
    /**
     * A string identifier stored beside hotelId. No link between the two is checked.
     */
    private String tyId;

    public int getHotelId() {
        return this.hotelId;
    }

    public String getLang() {
        return this.lang;
    }

    public int getReviewsCount() {
        return this.reviewsCount;
    }

    public int getReviewsCountStar1() {
        return this.reviewsCountStar1;
    }

    public int getReviewsCountStar2() {
        return this.reviewsCountStar2;
    }

    public int getReviewsCountStar3() {
        return this.reviewsCountStar3;
    }

    public int getReviewsCountStar4() {
        return this.reviewsCountStar4;
    }

    public int getReviewsCountStar5() {
        return this.reviewsCountStar5;
    }

    public int getScore() {
        return this.score;
    }

    public String getScoreDescription() {
        return this.scoreDescription;
    }

    public String getTyId() {
        return this.tyId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public void setReviewsCountStar1(int reviewsCountStar1) {
        this.reviewsCountStar1 = reviewsCountStar1;
    }

    public void setReviewsCountStar2(int reviewsCountStar2) {
        this.reviewsCountStar2 = reviewsCountStar2;
    }

    public void setReviewsCountStar3(int reviewsCountStar3) {
        this.reviewsCountStar3 = reviewsCountStar3;
    }

    public void setReviewsCountStar4(int reviewsCountStar4) {
        this.reviewsCountStar4 = reviewsCountStar4;
    }

    public void setReviewsCountStar5(int reviewsCountStar5) {
        this.reviewsCountStar5 = reviewsCountStar5;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreDescription(String scoreDescription) {
        this.scoreDescription = scoreDescription;
    }

    public void setTyId(String tyId) {
        this.tyId = tyId;
    }
}
