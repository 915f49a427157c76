/*
 * Holds the page configuration for the social-media sign-in screen: a banner cover string plus a
 * Wording tree of text and flag objects. Wording groups eight text holders that each keep the same
 * pair of strings, en and id, and two instances of SocialMediaLogin with apple, facebook and
 * google flags. Every class here is a plain getter/setter holder with no logic, so any value not
 * set stays null, or false for the booleans. All nested classes are inner (non-static) classes, so
 * code outside the class can only create them through an existing enclosing instance.
 */
package com.obdato.musik.model;

public class SosmedPageTranslation {
    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String bannerCover;
    /**
     * Null until setWording is called, so callers reading wording text should check for null
     * first.
     */
    private Wording wording;

    public String getBannerCover() {
        return bannerCover;
    }

    public Wording getWording() {
        return wording;
    }

    public void setBannerCover(String bannerCover) {
        this.bannerCover = bannerCover;
    }

    public void setWording(Wording wording) {
        this.wording = wording;
    }

    /**
     * Wording is a non-static inner class, so each instance is tied to a SosmedPageTranslation;
     * from outside it is created as outer.new Wording().
     */
    public class Wording {
        private ContinueAsGuest continueAsGuest;
        private FullAccessPrompt fullAccessPrompt;
        private Greeting greeting;
        private LimitedFeaturesNotice limitedFeaturesNotice;
        private MillionFreeSongs millionFreeSongs;
        private Or or;
        private SignInPrompt signInPrompt;
        /**
         * socialMediaConnect and socialMediaLogin share the SocialMediaLogin type but are separate
         * objects, so their apple/facebook/google flags can differ.
         */
        private SocialMediaLogin socialMediaConnect;
        private SocialMediaLogin socialMediaLogin;
        private TermsAgreement termsAgreement;

        public ContinueAsGuest getContinueAsGuest() {
            return continueAsGuest;
        }

        public FullAccessPrompt getFullAccessPrompt() {
            return fullAccessPrompt;
        }

        public Greeting getGreeting() {
            return greeting;
        }

        public LimitedFeaturesNotice getLimitedFeaturesNotice() {
            return limitedFeaturesNotice;
        }

        public MillionFreeSongs getMillionFreeSongs() {
            return millionFreeSongs;
        }

        public Or getOr() {
            return or;
        }

        public SignInPrompt getSignInPrompt() {
            return signInPrompt;
        }

        public SocialMediaLogin getSocialMediaConnect() {
            return socialMediaConnect;
        }

        public SocialMediaLogin getSocialMediaLogin() {
            return socialMediaLogin;
        }

        public TermsAgreement getTermsAgreement() {
            return termsAgreement;
        }

        public void setContinueAsGuest(ContinueAsGuest continueAsGuest) {
            this.continueAsGuest = continueAsGuest;
        }

        public void setFullAccessPrompt(FullAccessPrompt fullAccessPrompt) {
            this.fullAccessPrompt = fullAccessPrompt;
        }

        public void setGreeting(Greeting greeting) {
            this.greeting = greeting;
        }

        public void setLimitedFeaturesNotice(LimitedFeaturesNotice limitedFeaturesNotice) {
            this.limitedFeaturesNotice = limitedFeaturesNotice;
        }

        public void setMillionFreeSongs(MillionFreeSongs millionFreeSongs) {
            this.millionFreeSongs = millionFreeSongs;
        }

        public void setOr(Or or) {
            this.or = or;
        }

        public void setSignInPrompt(SignInPrompt signInPrompt) {
            this.signInPrompt = signInPrompt;
        }

        public void setSocialMediaConnect(SocialMediaLogin socialMediaConnect) {
            this.socialMediaConnect = socialMediaConnect;
        }

        public void setSocialMediaLogin(SocialMediaLogin socialMediaLogin) {
            this.socialMediaLogin = socialMediaLogin;
        }

        public void setTermsAgreement(TermsAgreement termsAgreement) {
            this.termsAgreement = termsAgreement;
        }

        /**
         * The eight text classes in Wording share the same en/id shape but are distinct types, so
         * one cannot be assigned to another's field without copying the two strings.
         */
        public class ContinueAsGuest {
            /**
             * Both strings default to null, so a reader of either variant should handle a missing
             * value.
             */
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class FullAccessPrompt {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class Greeting {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class LimitedFeaturesNotice {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class MillionFreeSongs {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class Or {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class SignInPrompt {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public class TermsAgreement {
            private String en;
            private String id;

            public String getEn() {
                return en;
            }

            public String getId() {
                return id;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Declared on the outer class rather than inside Wording, so Wording's fields refer to it as
     * an inner class of SosmedPageTranslation; building one needs an outer instance.
     */
    public class SocialMediaLogin {
        /**
         * Primitive flags default to false, so an unset entry reads the same as one set to false.
         */
        private boolean apple;
        private boolean facebook;
        private boolean google;

        public boolean isApple() {
            return apple;
        }

        public boolean isFacebook() {
            return facebook;
        }

        public boolean isGoogle() {
            return google;
        }

        public void setApple(boolean apple) {
            this.apple = apple;
        }

        public void setFacebook(boolean facebook) {
            this.facebook = facebook;
        }

        public void setGoogle(boolean google) {
            this.google = google;
        }
    }
}
