/*
 * Base view model that carries an integer kind code for course screens.
 */
package com.zendenor.xuehu.viewmodel;

public class BaseCourseVM {

    /**
     * Kind codes for vmType, 1 through 11, all distinct.
     */
    public static  class Type {
        public static final int category = 1;
        public static final int courseType = 2;
        public static final int banner = 3;
        public static final int location = 4;
        public static final int tip = 5;
        public static final int classify = 6;
        public static final int course = 7;

        public static final int courseWithPrice = 8;
        public static final int courseWithTime = 9;
        public static final int courseWithAudienceNum = 10;
        public static final int group = 11;
    }

    /**
     * Stays 0 until setVmType is called, and 0 matches none of the Type codes.
     */
    private int vmType;

    public int getVmType() {
        return vmType;
    }

    public void setVmType(int vmType) {
        this.vmType = vmType;
    }
}
