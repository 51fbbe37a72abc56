package com.elravia.cric.lagai_khai;

/**
 * One row of the book: the two results and the rate and amount typed in, as CustomAdapter binds
 * them (getS1 to getS4).
 */
public class Custom_Been {
    private final String s1, s2, s3, s4;

    public Custom_Been(String s1, String s2, String s3, String s4) {
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }
}
