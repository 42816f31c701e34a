/*
 * Declares the Question type, with no fields or methods beyond Object's.
 */
package com.example.dell.nongdidi.common.bean.farmer;

public class Question {
}
