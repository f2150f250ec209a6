<?xml version="1.0" encoding="UTF-8"?>
<!-- The page of a WBM request that the user's role may not make (RequestHandler answers it with this stylesheet). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<xsl:template match="/wbm">
<html>
<head><title>Access denied</title></head>
<body>
<p><xsl:choose>
<xsl:when test="language = 'de'">Zugriff verweigert: Ihre Rolle darf diese Aktion nicht ausf&#252;hren.</xsl:when>
<xsl:otherwise>Access denied: your role may not perform this action.</xsl:otherwise>
</xsl:choose></p>
<p><a href="/">Login</a></p>
</body>
</html>
</xsl:template>
</xsl:stylesheet>
