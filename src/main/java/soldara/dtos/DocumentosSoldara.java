/*
 * One page from the listing calls: items in content, plus paging counters and flags.
 */
package soldara.dtos;

import java.util.List;

public class DocumentosSoldara {

    public List<RetornoSoldaraDTO> content;
    public Integer totalPages;
    public Integer totalElements;
    public Boolean first;
    public Boolean last;
    public Integer numberOfElements;
    public Integer size;
    public Boolean empty;

}
