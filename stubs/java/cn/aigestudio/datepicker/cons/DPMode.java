// Stand-in for the aigestudio DatePicker's DPMode.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
