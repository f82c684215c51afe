// Stands in for the host platform, which hands in the records and the option and calls validate().
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {
    private ExtendedDataEntity[] dataEntities;
    private final OperationOption option = new OperationOption();

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity... dataEntities) {
        this.dataEntities = dataEntities;
    }

    public OperationOption getOption() {
        return option;
    }

    protected void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        dataEntity.getErrorMessages().add(message);
    }
}
