// Stand-in for the host platform's base of a detail query: the page counter the host pages by.
package kd.ebg.aqap.business.detail.atomic;

public abstract class AbstractDetailImpl {

    private String currentPage = "0";
    private boolean lastPage;

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
