package com.pribevo.gulgram.data;

/**
 * The signature line under the card's text; shown when its text is not empty.
 */
public class SignData extends TextData {
}
