/*
 * Declares an empty type, used as SpecialistCommentAdapter's item type.
 */
package com.example.dell.nongdidi.common.bean.farmer;

public class SpecialistComment {
}
